/*
 * Gson fills only the keys present in the answer it reads, so in a SendMoney receipt the sender
 * fields stay null, and in a GetSender answer the receipt fields stay null.
 */
package com.melvevia.golden_star.DMR.dto;

import java.util.ArrayList;

/** GetSender's answer (sender and beneficiaries) and SendMoney's (the receipt). */
public class LoginSenderResponse {
    private String RESPONSESTATUS;
    private String message;
    private String SenderName;
    /**
     * Shares its name with the Beneficiary class because the JSON key is Beneficiary; it is null
     * when that key is absent, which DMRLogin turns into an empty list.
     */
    private ArrayList<Beneficiary> Beneficiary;
    private String TransactionID;
    private String LiveID;
    private String Date;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        return SenderName;
    }

    public ArrayList<Beneficiary> getBeneficiary() {
        return Beneficiary;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public String getLiveID() {
        return LiveID;
    }

    public String getDate() {
        return Date;
    }
}
