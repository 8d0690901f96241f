package com.melvevia.golden_star.Util.dto;

/** One "requested to" choice (BankDetail's Table): its role, which is sent, and the name behind it. */
public class BankDetailUser {

    private String Role;
    private String Name;

    public String getRole() {
        return Role;
    }

    public String getName() {
        return Name;
    }
}
