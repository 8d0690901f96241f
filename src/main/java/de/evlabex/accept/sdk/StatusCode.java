package de.evlabex.accept.sdk;

/** An HTTP status: its code and reason phrase. */
public class StatusCode {
    private final int code;
    private final String description;

    public StatusCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
