/*
 * Holds the secureLogin answer; nothing in the class sets its fields, so they come only from the
 * parsed reply. LoginActivity treats RESPONSESTATUS "1" as success and shows message otherwise. It
 * copies the user fields into preferences, turning PinPasscodeFlag into a boolean that is true
 * only for "true" in any letter case.
 */
package com.melvevia.golden_star.Login.dto;

public class LoginResponse {

    private String RESPONSESTATUS;
    private String message;
    private String UserID;
    private String Name;
    private String Mobile;
    private String RoleID;
    private String OutletName;
    private String EmailID;
    private String PinPasscodeFlag;
    private String PinPassword;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getUserID() {
        return UserID;
    }

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRoleID() {
        return RoleID;
    }

    public String getOutletName() {
        return OutletName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getPinPasscodeFlag() {
        return PinPasscodeFlag;
    }

    public String getPinPassword() {
        return PinPassword;
    }
}
