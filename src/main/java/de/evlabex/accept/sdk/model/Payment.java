package de.evlabex.accept.sdk.model;

/**
 * A card payment as the accept back end returns it; Gson reads and writes the fields by name, and
 * the result screen looks for the "terminalID" key in its JSON.
 */
public class Payment {
    private String uniqueId;
    private String terminalID;
    private String amount;
    private String currency;
    private String status;
    private String cardHolderName;
    private String transactionId;
    private String rrn;

    public String getUniqueId() {
        return uniqueId;
    }
}
