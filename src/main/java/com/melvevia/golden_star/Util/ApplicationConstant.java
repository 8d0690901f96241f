package com.melvevia.golden_star.Util;

public enum ApplicationConstant {

    INSTANCE;

    // The B2B server. The system property "b2b.baseUrl" points it at another host (the stand-in on
    // this machine when the app runs under Robolectric).
    public String baseUrl = System.getProperty("b2b.baseUrl", "http://127.0.0.1:8085/");
    // The accept (BijliPay) back end, without a trailing slash; the system property "accept.baseUrl" sets it.
    public String acceptUrl = System.getProperty("accept.baseUrl", "http://127.0.0.1:8086");

    public String prefNamePref = "golden_star_pref";
    public String prefNameLoginPref = "golden_star_login_pref";

    public String balancePref = "balancePref";
    public String operatorListPref = "operatorListPref";
    public String bankDetailListPref = "bankDetailListPref";
    public String regKeyPref = "regKeyPref";

    public String UName = "UName";
    public String UMobile = "UMobile";
    public String UPassword = "UPassword";
    public String UserId = "UserId";
    public String RoleId = "RoleId";
    public String OutletName = "OutletName";
    public String EmailId = "EmailId";
    public String PinPasscodeFlag = "PinPasscodeFlag";
    public String PinPassword = "PinPassword";
    public String TerminalId = "TerminalId";

    public String setDthBookingPack = "setDthBookingPack";
    public String setDthBookingPackage = "setDthBookingPackage";
    public String setDthBookingbox = "setDthBookingbox";
    public String packvalseclect = "packvalseclect";
    public String Packageval = "Packageval";
    public String dthOperator = "dthOperator";

    public String USERID = "USERID";
    public String USER_MERCHANTID = "USER_MERCHANTID";
}
