package com.melvevia.golden_star.Util.dto;

/** A bank account a payment can be made to (BankDetail's Table1). */
public class BankDetailBank {

    private String BankName;
    private String AccountNo;
    private String IFSC;

    public String getBankName() {
        return BankName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getIFSC() {
        return IFSC;
    }
}
