/*
 * Holds the status and message of a server answer; DthBooking treats status "1" as success.
 */
package com.melvevia.golden_star.Register.dto;

public class RegisterResponse {

    private String RESPONSESTATUS;
    private String message;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }
}
