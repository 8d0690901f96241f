package de.evlabex.accept.extension.thyron;

/** A Thyron card terminal, known by its serial number. */
public class ThyronTerminal {
    private final String serialNo;

    public ThyronTerminal(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }
}
