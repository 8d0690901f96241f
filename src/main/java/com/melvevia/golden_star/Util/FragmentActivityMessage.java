/*
 * Event of two strings, set once in the constructor, posted on GlobalBus; which one is the tag
 * varies by post, e.g. ReferalURL puts the tag in message and the links in from.
 */
package com.melvevia.golden_star.Util;

public class FragmentActivityMessage {

    private String message;
    private String from;

    public FragmentActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }
}
