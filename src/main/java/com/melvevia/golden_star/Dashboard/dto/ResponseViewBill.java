/*
 * Holds a bill-fetch answer as Gson reads it: a status and a message, then the customer name, bill
 * date, due date and due amount, all kept as text.
 */
package com.melvevia.golden_star.Dashboard.dto;

public class ResponseViewBill {

    private String RESPONSESTATUS;
    private String message;
    private String CustomerName;
    private String BillDate;
    private String DueDate;
    private String DueAmt;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getBillDate() {
        return BillDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getDueAmt() {
        return DueAmt;
    }
}
