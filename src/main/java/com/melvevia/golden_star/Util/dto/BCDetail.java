/*
 * Carries one BCDetail row of RechargeResponse's Table as nine string fields, each read through a
 * getter only. No constructor or setter exists, so the fields are filled from outside by
 * reflection, and any key missing from the source leaves its field null.
 */
package com.melvevia.golden_star.Util.dto;

public class BCDetail {

    private String BCID;
    private String MerchantId;
    private String Password;
    private String Mobileno;
    private String Secretkey;
    private String Saltkey;
    private String EmailId;
    private String UserId;
    private String CPID;

    public String getBCID() {
        return BCID;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public String getPassword() {
        return Password;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public String getSecretkey() {
        return Secretkey;
    }

    public String getSaltkey() {
        return Saltkey;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getCPID() {
        return CPID;
    }
}
