/*
 * Innermost level of the PSAResponse, Pan, Table chain, holding status and message strings;
 * reaching them needs getPAN().getTABLE(), either of which may return null.
 */
package com.melvevia.golden_star.PSA.dto;

public class Table {
    private String RESPONSESTATUS;
    private String MESSAGE;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }
}
