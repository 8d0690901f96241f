/*
 * Holds a bare reply to a post: RESPONSESTATUS and a message, nothing else.
 */
package com.melvevia.golden_star;

public class PostResponse {
    private String RESPONSESTATUS;
    private String message;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }
}
