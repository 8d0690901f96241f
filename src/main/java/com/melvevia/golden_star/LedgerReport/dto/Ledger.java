package com.melvevia.golden_star.LedgerReport.dto;

/** One ledger row: "Credit" or "Debit", the wallet, amount, balance after, remark and date. */
public class Ledger {
    private String type;
    private String wallet;
    private String amount;
    private String balance;
    private String remark;
    private String date;

    public String getType() {
        return type;
    }

    public String getWallet() {
        return wallet;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }
}
