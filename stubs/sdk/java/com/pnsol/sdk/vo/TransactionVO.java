// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.vo;

import java.io.Serializable;

/** One card transaction as the reader reports it. */
public class TransactionVO implements Serializable {
    private final String merchantRefInvoiceNo;
    private final String paymentType;
    private String status;
    private final boolean approved;
    private final HostRequest hostRequest;
    private final HostResponse hostResponse;

    public TransactionVO(String merchantRefInvoiceNo, String paymentType, String status, boolean approved,
                         HostRequest hostRequest, HostResponse hostResponse) {
        this.merchantRefInvoiceNo = merchantRefInvoiceNo;
        this.paymentType = paymentType;
        this.status = status;
        this.approved = approved;
        this.hostRequest = hostRequest;
        this.hostResponse = hostResponse;
    }

    public String getMerchantRefInvoiceNo() {
        return merchantRefInvoiceNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isApproved() {
        return approved;
    }

    public HostRequest getHostRequest() {
        return hostRequest;
    }

    public HostResponse getHostResponse() {
        return hostResponse;
    }
}
