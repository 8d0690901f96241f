/*
 * Holds one report row; every value is a String, amount included, so RechargeReport joins them
 * into display text without parsing. Nothing here sets the fields; they come from the parsed
 * answer.
 */
package com.melvevia.golden_star.RechargeReport.dto;

/** One recharge of a report: transaction id, number, operator, amount, status and date. */
public class RechargeStatus {
    private String transactionid;
    private String number;
    private String operator;
    private String amount;
    private String status;
    private String date;

    public String getTransactionid() {
        return transactionid;
    }

    public String getNumber() {
        return number;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
