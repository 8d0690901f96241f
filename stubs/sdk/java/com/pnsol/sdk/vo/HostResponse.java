// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.vo;

import java.io.Serializable;

/** The host's answer for one transaction. */
public class HostResponse implements Serializable {
    private final long transactionId;
    private final double amount;
    private final String rrn;
    private final String date;
    private final String cardHolderName;
    private final double tdrPercentage;
    private final double incentiveAmount;

    public HostResponse(long transactionId, double amount, String rrn, String date, String cardHolderName,
                        double tdrPercentage, double incentiveAmount) {
        this.transactionId = transactionId;
        this.amount = amount;
        this.rrn = rrn;
        this.date = date;
        this.cardHolderName = cardHolderName;
        this.tdrPercentage = tdrPercentage;
        this.incentiveAmount = incentiveAmount;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public String getRRN() {
        return rrn;
    }

    public String getDate() {
        return date;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public double getTdrPercentage() {
        return tdrPercentage;
    }

    public double getIncentiveAmount() {
        return incentiveAmount;
    }
}
