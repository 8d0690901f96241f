/*
 * Getters return the fields themselves; the list is null, not empty, when it was never filled.
 */
package com.melvevia.golden_star.paynear.dto;

import java.util.ArrayList;

/** Answer of Mpostransactions: RESPONSESTATUS, message and the MposTransaction list. */
public class MposTransactionResponse {
    private String RESPONSESTATUS;
    private String message;
    /**
     * The field may share its type's name because Java keeps field names and type names apart.
     */
    private ArrayList<MposTransaction> MposTransaction;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MposTransaction> getMposTransaction() {
        return MposTransaction;
    }
}
