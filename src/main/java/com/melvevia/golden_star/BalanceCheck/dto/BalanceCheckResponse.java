/*
 * Holds the reply of a balance check: a status string and message, several wallet amounts, a login
 * indicator, a version string, a list of ChildBalance entries, and URL and credential strings.
 * Each of the twelve private fields has its own getter and setter pair, and no other logic exists.
 * Nothing is validated, defaulted or copied, so unset fields read as null and getChildBalance
 * hands back the stored list itself.
 */
package com.melvevia.golden_star.BalanceCheck.dto;

import java.util.ArrayList;

public class BalanceCheckResponse {
    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getFreeURL() {
        return FreeURL;
    }

    public void setFreeURL(String freeURL) {
        // The field FreeURL differs from the parameter freeURL only by case, so this unqualified
        // assignment targets the field.
        FreeURL = freeURL;
    }

    public String getAepsApiuserid() {
        return AepsApiuserid;
    }

    public void setAepsApiuserid(String aepsApiuserid) {
        AepsApiuserid = aepsApiuserid;
    }

    public String getAepsPassword() {
        return AepsPassword;
    }

    public void setAepsPassword(String aepsPassword) {
        AepsPassword = aepsPassword;
    }

    private String URL;

    private String FreeURL;

    private String AepsApiuserid;
    private String AepsPassword;


    private String version;


    /**
     * This field shares its name with the type ChildBalance. That is why its getter and setter
     * spell the element type with its full package name, while a bare ChildBalance in their bodies
     * means this field.
     */
    private ArrayList<ChildBalance> ChildBalance;
    /**
     * The status is kept as a string, so callers compare text rather than a number or flag.
     */
    private String RESPONSESTATUS;
    private String message;
    /**
     * All wallet amounts, like IsLogin, are held as strings; callers must parse them before any
     * arithmetic or test.
     */
    private String PrepaidWallet;
    private String UtilityWallet;
    private String IsLogin;
    private String Mposwallet;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<com.melvevia.golden_star.BalanceCheck.dto.ChildBalance> getChildBalance() {
        return ChildBalance;
    }

    public void setChildBalance(ArrayList<com.melvevia.golden_star.BalanceCheck.dto.ChildBalance> childBalance) {
        ChildBalance = childBalance;
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPrepaidWallet() {
        return PrepaidWallet;
    }

    public void setPrepaidWallet(String prepaidWallet) {
        PrepaidWallet = prepaidWallet;
    }

    public String getUtilityWallet() {
        return UtilityWallet;
    }

    public void setUtilityWallet(String utilityWallet) {
        UtilityWallet = utilityWallet;
    }

    public String getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(String isLogin) {
        IsLogin = isLogin;
    }

    public String getMposwallet() {
        return Mposwallet;
    }

    public void setMposwallet(String mposwallet) {
        Mposwallet = mposwallet;
    }
}
