package com.melvevia.golden_star.Util.dto;

/** RESPONSESTATUS and message of an answer; the list answers of the fund screens extend it. */
public class StatusResponse {

    private String RESPONSESTATUS;
    private String message;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }
}
