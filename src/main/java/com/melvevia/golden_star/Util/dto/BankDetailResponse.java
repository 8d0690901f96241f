/*
 * Carries RESPONSESTATUS and message plus two lists: Table of BankDetailUser choices and Table1 of
 * BankDetailBank accounts. The getters return the held lists themselves, and a list is null when
 * it was never filled.
 */
package com.melvevia.golden_star.Util.dto;

import java.util.ArrayList;

public class BankDetailResponse {

    private String RESPONSESTATUS;
    private String message;
    private ArrayList<BankDetailUser> Table;
    private ArrayList<BankDetailBank> Table1;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BankDetailUser> getTable() {
        return Table;
    }

    public ArrayList<BankDetailBank> getTable1() {
        return Table1;
    }
}
