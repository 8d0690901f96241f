// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.interfaces;

/** Handler message codes. Their values are the ones the app's handlers compare msg.what against. */
public interface PaymentTransactionConstants {
    /** Sale, Pre Auth or EMI approved; obj is the TransactionVO. */
    int TRANSACTION_APPROVED = 1001;
    /** Declined by the host; obj is the TransactionVO. */
    int TRANSACTION_DECLINED = 1002;
    /** Cash @ POS or Sale with cash back approved; obj is the TransactionVO. */
    int CASH_TRANSACTION_APPROVED = 1003;
    /** The reader could not be reached; obj is a String. */
    int DEVICE_ERROR = 1008;
    /** A follow-up request (details, void, sale completion, status, activation) succeeded. */
    int SUCCESS = 1018;
    /** A follow-up request failed; obj is a String. */
    int FAIL = 1019;
    /** The reference was used before; obj is the TransactionVO. */
    int TRANSACTION_FAILED = 1032;
    /** The host did not answer in time; obj is a String. */
    int TRANSACTION_PENDING = 1034;
    /** The request itself is invalid; obj is a String. */
    int INVALID_REQUEST = -1;
}
