// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.payment;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.pnsol.sdk.interfaces.DeviceCommunicationMode;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.HostRequest;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Card payments through the reader. Without a reader or a host, each request is decided here from
 * its input and answered on the given Handler (codes in PaymentTransactionConstants), in order:
 * <ol>
 * <li>no device address, or a mode other than Bluetooth (1) or USB (2): DEVICE_ERROR (1008);</li>
 * <li>a payment type other than Sale, Pre Auth, Sale with cash back, Cash @ POS or EMI, an amount
 * that is not a number above 0, no reference, an EMI without a plan of at least one month, or an
 * option code that is not 1-20 letters or digits: INVALID_REQUEST (-1);</li>
 * <li>an amount ending in .98: TRANSACTION_FAILED (1032), the host calls it a "Duplicate";</li>
 * <li>an amount ending in .99: TRANSACTION_PENDING (1034), the host "did not answer";</li>
 * <li>an amount above 200000.00, or a Cash @ POS above 10000.00: TRANSACTION_DECLINED (1002),
 * status "Declined";</li>
 * <li>otherwise approved: CASH_TRANSACTION_APPROVED (1003) for Cash @ POS and Sale with cash back,
 * TRANSACTION_APPROVED (1001) for the rest. Above 5000.00 the PIN counts as verified, otherwise the
 * receipt needs a signature. TDR is 1% for card payments and 0 for cash; the incentive is 0.25% of
 * a Cash @ POS amount.</li>
 * </ol>
 * Declined and approved transactions are kept (for this process) for the status, details, void and
 * sale completion requests.
 */
public class PaymentInitialization implements PaymentTransactionConstants, DeviceCommunicationMode {
    private static final List<TransactionVO> LEDGER = new ArrayList<>();
    private static long lastTransactionId = 0;

    private final Context context;
    private final QposListener qposListener = new QposListener();

    public PaymentInitialization(Context context) {
        this.context = context;
    }

    /** Names of the USB devices attached now. */
    public ArrayList<String> getUSBDeviceList() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return manager == null ? new ArrayList<String>() : new ArrayList<>(manager.getDeviceList().keySet());
    }

    public QposListener getQposListener() {
        return qposListener;
    }

    public void initiateTransaction(Handler handler, int requestType, String deviceAddress, String amount,
                                    String paymentType, String accountType, String mobile, double longitude,
                                    double latitude, String merchantRefNo, String remarks, int communicationMode) {
        pay(handler, deviceAddress, amount, paymentType, merchantRefNo, communicationMode, null);
    }

    public void initiateTransaction(Handler handler, int requestType, String deviceAddress, String amount,
                                    String paymentType, String accountType, String mobile, double longitude,
                                    double latitude, String merchantRefNo, String remarks,
                                    AcquirerEmiDetailsVO emiDetails, int communicationMode) {
        String refusal = emiDetails == null || emiDetails.getTenure() < 1 ? "Choose an EMI plan" : null;
        pay(handler, deviceAddress, amount, paymentType, merchantRefNo, communicationMode, refusal);
    }

    public void initiateEMITransactionWithPaymentOptionCode(Handler handler, int requestType, String deviceAddress,
                                                            String amount, String paymentType, String accountType,
                                                            String mobile, double longitude, double latitude,
                                                            String merchantRefNo, String remarks,
                                                            String paymentOptionCode, int communicationMode) {
        String refusal = paymentOptionCode == null || !paymentOptionCode.matches("[A-Za-z0-9]{1,20}")
                ? "Invalid payment option code" : null;
        pay(handler, deviceAddress, amount, paymentType, merchantRefNo, communicationMode, refusal);
    }

    /** Sends SUCCESS with the HostResponse of an approved transaction, FAIL with the reason otherwise. */
    public void initiateTransactionDetails(Handler handler, TransactionVO vo, byte[] signature) {
        synchronized (LEDGER) {
            TransactionVO kept = find(null, String.valueOf(vo.getHostResponse().getTransactionId()));
            if (kept == null) {
                post(handler, FAIL, "Transaction not found");
            } else if (!kept.isApproved()) {
                post(handler, FAIL, "Transaction was not approved");
            } else if (!kept.getHostRequest().isPinVerifiedFlag() && !isPng(signature)) {
                post(handler, FAIL, "A PNG signature is required");
            } else {
                post(handler, SUCCESS, kept.getHostResponse());
            }
        }
    }

    /** Voids an approved transaction found by its RRN or transaction id. */
    public void initiateVoidTransaction(Handler handler, String rrnOrTransactionId) {
        initiateVoidTransaction(handler, rrnOrTransactionId, "");
    }

    public void initiateVoidTransaction(Handler handler, String rrn, String voidReferenceNo) {
        synchronized (LEDGER) {
            TransactionVO kept = find(null, rrn);
            if (kept == null) {
                post(handler, FAIL, "Transaction not found");
            } else if (!kept.isApproved() || !"Approved".equals(kept.getStatus())) {
                post(handler, FAIL, "Only an approved transaction can be voided; this one is " + kept.getStatus());
            } else {
                kept.setStatus("Voided");
                HostResponse original = kept.getHostResponse();
                post(handler, SUCCESS, hostResponse(original.getAmount(), "VOID" + rrn + voidReferenceNo,
                        original.getCardHolderName(), 0, 0));
            }
        }
    }

    /** Completes an approved Pre Auth, for at most the authorised amount. */
    public void initiateSaleCompletionTransaction(Handler handler, String amount, String rrn) {
        synchronized (LEDGER) {
            TransactionVO kept = find(null, rrn);
            double value = parseAmount(amount);
            if (kept == null) {
                post(handler, FAIL, "Transaction not found");
            } else if (!"Pre Auth".equalsIgnoreCase(kept.getPaymentType()) || !"Approved".equals(kept.getStatus())) {
                post(handler, FAIL, "Only an approved Pre Auth can be completed");
            } else if (value <= 0 || value > kept.getHostResponse().getAmount()) {
                post(handler, FAIL, "The amount must be above 0 and at most the authorised amount");
            } else {
                kept.setStatus("Completed");
                post(handler, SUCCESS, hostResponse(value, "COMPLETE" + rrn,
                        kept.getHostResponse().getCardHolderName(), 1.0, 0));
            }
        }
    }

    /**
     * Sends SUCCESS with an ArrayList of PaymentDetailsVO: the kept transactions with that id (0 for
     * any) and that reference (empty for any). FAIL when none matches.
     */
    public void getTransactionStatus(Handler handler, long transactionId, String merchantRefNo) {
        ArrayList<PaymentDetailsVO> found = new ArrayList<>();
        synchronized (LEDGER) {
            for (TransactionVO vo : LEDGER) {
                if ((transactionId == 0 || vo.getHostResponse().getTransactionId() == transactionId)
                        && (merchantRefNo == null || merchantRefNo.isEmpty()
                        || merchantRefNo.equals(vo.getMerchantRefInvoiceNo()))) {
                    found.add(new PaymentDetailsVO(vo));
                }
            }
        }
        if (found.isEmpty()) {
            post(handler, FAIL, "No transaction found");
        } else {
            post(handler, SUCCESS, found);
        }
    }

    /**
     * Sends SUCCESS with an ArrayList of AcquirerEmiDetailsVO: the 3, 6, 9 and 12 month plans whose monthly
     * instalment is at least 500.00 (yearly rate 12% at 3 months, one point more per 3 months); FAIL when none.
     */
    public void getEMIDetails(Handler handler, String amount) {
        ArrayList<AcquirerEmiDetailsVO> plans = new ArrayList<>();
        double value = parseAmount(amount);
        for (int months = 3; months <= 12 && value / months >= 500; months += 3) {
            plans.add(new AcquirerEmiDetailsVO("Card Bank", months, 11 + months / 3));
        }
        if (plans.isEmpty()) {
            post(handler, FAIL, "No EMI plan for this amount");
        } else {
            post(handler, SUCCESS, plans);
        }
    }

    /** Remote key injection into the reader: DEVICE_ERROR without its address, else SUCCESS with a String. */
    public void initiateRemoteKeyInjection(Handler handler, String deviceAddress) {
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            post(handler, DEVICE_ERROR, "Card reader not connected");
        } else {
            post(handler, SUCCESS, "Keys injected into reader " + deviceAddress);
        }
    }

    private void pay(Handler handler, String deviceAddress, String amount, String paymentType, String ref,
                     int communicationMode, String refusal) {
        double value = parseAmount(amount);
        boolean cash = "Cash @ POS".equalsIgnoreCase(paymentType) || "Sale with cash back".equalsIgnoreCase(paymentType);
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            post(handler, DEVICE_ERROR, "Card reader not connected");
        } else if (communicationMode != COMMUNICATION_MODE_BLUETOOTH && communicationMode != COMMUNICATION_MODE_USB) {
            post(handler, DEVICE_ERROR, "Select the card reader's connection");
        } else if (!cash && !"Sale".equalsIgnoreCase(paymentType) && !"Pre Auth".equalsIgnoreCase(paymentType)
                && !"EMI".equalsIgnoreCase(paymentType)) {
            post(handler, INVALID_REQUEST, "Unsupported payment type: " + paymentType);
        } else if (value <= 0) {
            post(handler, INVALID_REQUEST, "Invalid amount: " + amount);
        } else if (ref == null || ref.isEmpty()) {
            post(handler, INVALID_REQUEST, "Reference number missing");
        } else if (refusal != null) {
            post(handler, INVALID_REQUEST, refusal);
        } else {
            synchronized (LEDGER) {
                HostRequest request = new HostRequest(value > 5000);
                if (Math.round(value * 100) % 100 == 98) {
                    post(handler, TRANSACTION_FAILED, new TransactionVO(ref, paymentType, "Duplicate", false, request,
                            hostResponse(value, ref, "", 0, 0)));
                } else if (Math.round(value * 100) % 100 == 99) {
                    post(handler, TRANSACTION_PENDING, "Host did not answer for reference " + ref + ". ");
                } else {
                    boolean declined = value > 200000 || ("Cash @ POS".equalsIgnoreCase(paymentType) && value > 10000);
                    HostResponse response = hostResponse(value, ref, "CARD HOLDER", cash ? 0 : 1.0,
                            "Cash @ POS".equalsIgnoreCase(paymentType) ? Math.round(value * 0.25) / 100.0 : 0);
                    TransactionVO vo = new TransactionVO(ref, paymentType, declined ? "Declined" : "Approved",
                            !declined, request, response);
                    LEDGER.add(vo);
                    post(handler, declined ? TRANSACTION_DECLINED : cash ? CASH_TRANSACTION_APPROVED : TRANSACTION_APPROVED, vo);
                }
            }
        }
    }

    /** A transaction kept here, by reference or by RRN / transaction id; null when none. */
    private static TransactionVO find(String ref, String rrnOrId) {
        for (TransactionVO vo : LEDGER) {
            if (ref != null && ref.equals(vo.getMerchantRefInvoiceNo())) {
                return vo;
            }
            if (rrnOrId != null && (rrnOrId.equals(vo.getHostResponse().getRRN())
                    || rrnOrId.equals(String.valueOf(vo.getHostResponse().getTransactionId())))) {
                return vo;
            }
        }
        return null;
    }

    /** A host answer with the next transaction id and a 12-digit RRN derived from the seed text. */
    private static HostResponse hostResponse(double amount, String seed, String cardHolder, double tdr, double incentive) {
        long id = ++lastTransactionId;
        String rrn = String.format(Locale.US, "%012d", Math.abs((long) (seed + "/" + id).hashCode()));
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new HostResponse(id, amount, rrn, date, cardHolder, tdr, incentive);
    }

    private static double parseAmount(String amount) {
        try {
            double value = Double.parseDouble(amount.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? -1 : value;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean isPng(byte[] image) {
        return image != null && image.length > 8 && (image[0] & 0xFF) == 0x89 && image[1] == 'P'
                && image[2] == 'N' && image[3] == 'G';
    }

    private static void post(Handler handler, int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}
