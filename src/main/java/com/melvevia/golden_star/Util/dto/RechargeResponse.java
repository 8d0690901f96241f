/*
 * Carries RESPONSESTATUS and message, a Table of BCDetail rows, and the Vendor and TerminalId
 * strings beside the table. getTable returns the held list itself, which is null when it was never
 * filled.
 */
package com.melvevia.golden_star.Util.dto;

import java.util.ArrayList;

public class RechargeResponse {

    private String RESPONSESTATUS;
    private String message;
    private ArrayList<BCDetail> Table;
    private String Vendor;
    private String TerminalId;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BCDetail> getTable() {
        return Table;
    }

    public String getVendor() {
        return Vendor;
    }

    public String getTerminalId() {
        return TerminalId;
    }
}
