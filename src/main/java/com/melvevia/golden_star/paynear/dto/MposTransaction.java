/*
 * Holds eleven text fields of one card transaction, each read through its own getter, with no
 * setters or constructor.
 */
package com.melvevia.golden_star.paynear.dto;

/** One card (MPOS) transaction of the Mpostransactions report; Gson fills the fields by name. */
public class MposTransaction {
    /**
     * Each field is filled from the key of the same name, so renaming one stops it being filled
     * and leaves it null.
     */
    private String transactionid;
    private String terminalid;
    /**
     * Kept as the text received, so totals or comparisons need it parsed to a number first.
     */
    private String amount;
    private String status;
    /**
     * Also text, so sorting by it orders characters, which need not match date order.
     */
    private String trandate;
    private String cardholdername;
    private String cardtype;
    private String cardnumber;
    private String paymentmethod;
    private String merchantrefinvoicenumber;
    private String transactiontype;

    public String getTransactionid() {
        return transactionid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTrandate() {
        return trandate;
    }

    public String getCardholdername() {
        return cardholdername;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public String getMerchantrefinvoicenumber() {
        return merchantrefinvoicenumber;
    }

    public String getTransactiontype() {
        return transactiontype;
    }
}
