/*
 * Holds one beneficiary of a money-transfer sender as Gson reads it: recipient id, name, account
 * number and bank name, all kept as text.
 */
package com.melvevia.golden_star.DMR.dto;

public class Beneficiary {
    private String RecipientId;
    private String Name;
    private String AccountNo;
    private String BankName;

    public String getRecipientId() {
        return RecipientId;
    }

    public String getName() {
        return Name;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getBankName() {
        return BankName;
    }
}
