/*
 * Carries RESPONSESTATUS, message and a Key string behind getters; nothing here sets them, so each
 * unfilled one reads null.
 */
package com.melvevia.golden_star.Util.dto;

public class KeyUpdateResponse {

    private String RESPONSESTATUS;
    private String message;
    private String Key;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getKey() {
        return Key;
    }
}
