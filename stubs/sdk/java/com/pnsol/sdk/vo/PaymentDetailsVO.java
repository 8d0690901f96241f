// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.vo;

import java.io.Serializable;

/** One row of a transaction status query. */
public class PaymentDetailsVO implements Serializable {
    private final TransactionVO transactionVO;

    public PaymentDetailsVO(TransactionVO transactionVO) {
        this.transactionVO = transactionVO;
    }

    public TransactionVO getTransactionVO() {
        return transactionVO;
    }

    public HostResponse getHostResponse() {
        return transactionVO.getHostResponse();
    }
}
