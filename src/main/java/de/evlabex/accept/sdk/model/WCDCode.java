package de.evlabex.accept.sdk.model;

/** Error codes of the payment gateway. */
public enum WCDCode {
    DECLINED(20001),
    INSUFFICIENT_FUNDS(20002),
    EXPIRED_CARD(20003),
    INVALID_CARD(20004),
    COMMUNICATION_ERROR(20005);

    private final int value;

    WCDCode(int value) {
        this.value = value;
    }

    /** The code with that number; IllegalArgumentException when there is none. */
    public static WCDCode forValue(int value) {
        for (WCDCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        throw new IllegalArgumentException("Unknown gateway code " + value);
    }
}
