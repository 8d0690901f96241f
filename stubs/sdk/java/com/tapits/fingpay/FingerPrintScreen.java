// Stand-in for the outside AEPS fingerprint SDK (a biometric device service that can't be had here), written from the app's calls.
package com.tapits.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tapits.fingpay.datacache.DataSource;

import java.util.Locale;

/**
 * Takes the fingerprint and runs the AEPS transaction. No scanner or bank is reachable here, so the
 * outcome is decided from the input and the activity finishes at once with RESULT_OK and the
 * extras MESSAGE, RRN, TRANS_TYPE, TRANS_AMOUNT, BALANCE_AMOUNT and TRANS_STATUS.
 * <p>
 * Input: the extra TYPE (1 Aadhaar Pay, 2 Cash Withdrawal, 3 Cash Deposit, 4 Balance Enquiry;
 * default 1), and AADHAAR_NUMBER and AMOUNT from DataSource.
 * Rules: other types are refused (no fingerprint is taken for them); the Aadhaar number must be 12
 * digits not starting with 0 or 1; types 1-3 need an amount above 0 and at most 10000. Each Aadhaar
 * number has a balance kept in DataSource, starting at 5000 plus its last four digits in rupees;
 * types 1 and 2 are refused above it and take the amount off, type 3 adds it. A refusal has
 * TRANS_STATUS false and an empty RRN; a success has a 12-digit RRN.
 */
public class FingerPrintScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataSource.Store store = new DataSource(this).shardPreferences;
        Intent in = getIntent();
        int type = in.getIntExtra("TYPE", 1);
        String aadhaar = store.getValue("AADHAAR_NUMBER");
        String amountText = store.getValue("AMOUNT");
        double amount = 0;
        if (type != 4) {
            try {
                amount = Double.parseDouble(amountText.trim());
            } catch (RuntimeException e) {
                amount = -1;
            }
        }
        String message;
        String rrn = "";
        double balance = 0;
        boolean ok = false;
        if (type < 1 || type > 4) {
            message = "This transaction type needs no fingerprint";
        } else if (aadhaar == null || !aadhaar.matches("[2-9][0-9]{11}")) {
            message = "Invalid Aadhaar number";
        } else {
            String balanceKey = "BALANCE_" + aadhaar;
            String kept = store.getValue(balanceKey);
            balance = kept != null ? Double.parseDouble(kept) : 5000 + Integer.parseInt(aadhaar.substring(8));
            if (type != 4 && (amount <= 0 || amount > 10000 || Double.isNaN(amount))) {
                message = "Amount must be above 0 and at most 10000";
            } else if ((type == 1 || type == 2) && amount > balance) {
                message = "Insufficient balance";
            } else {
                balance = Math.round((type == 3 ? balance + amount : type == 4 ? balance : balance - amount) * 100) / 100.0;
                store.set(balanceKey, String.valueOf(balance));
                String seqText = store.getValue("RRN_SEQ");
                int seq = seqText == null ? 1 : Integer.parseInt(seqText) + 1;
                store.set("RRN_SEQ", String.valueOf(seq));
                rrn = String.format(Locale.US, "%012d", Math.abs((long) (aadhaar + "/" + type + "/" + amount + "/" + seq).hashCode()));
                message = "Transaction successful";
                ok = true;
            }
        }
        Intent result = new Intent();
        result.putExtra("MESSAGE", message);
        result.putExtra("RRN", rrn);
        result.putExtra("TRANS_TYPE", type);
        result.putExtra("TRANS_AMOUNT", Math.max(amount, 0));
        result.putExtra("BALANCE_AMOUNT", balance);
        result.putExtra("TRANS_STATUS", ok);
        setResult(RESULT_OK, result);
        finish();
    }
}
