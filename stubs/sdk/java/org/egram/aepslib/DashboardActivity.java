// Stand-in for the outside AEPS SDK (a biometric device / bank service that can't be had here), written from the app's calls.
package org.egram.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The AEPS service screen. No bank is reachable here, so the transaction is decided from the extras
 * and the activity finishes at once with TransactionType, Response (a JSON array of one result with
 * Message, StatusCode, RRN, CustNo, bankmessage, Stan_no and Balance_Details or Amount), StatusCode
 * and Message.
 * <p>
 * Rules: without saltKey, secretKey, BcId and UserId the result is RESULT_CANCELED with StatusCode
 * "009". Otherwise RESULT_OK: the optional extra TransactionType is "BalanceInquiryActivity"
 * (default) or "CashWithdrawalActivity" with the extra Amount; the customer is the optional extra
 * CustNo, else Phone1, and must be a 10-digit mobile number starting with 6-9. Each BC and
 * customer has a balance kept here, starting at 1000 plus the number's last three digits; a
 * withdrawal must be above 0, at most 10000 and at most the balance. Success is "001", refusal
 * "009".
 */
public class DashboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent result = new Intent();
        String bcId = in.getStringExtra("BcId");
        if (empty(in.getStringExtra("saltKey")) || empty(in.getStringExtra("secretKey")) || empty(bcId)
                || empty(in.getStringExtra("UserId"))) {
            result.putExtra("StatusCode", "009");
            result.putExtra("Message", "BC credentials missing");
            setResult(RESULT_CANCELED, result);
            finish();
            return;
        }
        String type = empty(in.getStringExtra("TransactionType")) ? "BalanceInquiryActivity" : in.getStringExtra("TransactionType");
        String custNo = empty(in.getStringExtra("CustNo")) ? in.getStringExtra("Phone1") : in.getStringExtra("CustNo");
        boolean withdrawal = type.equalsIgnoreCase("CashWithdrawalActivity");
        double amount = -1;
        try {
            amount = Double.parseDouble(in.getStringExtra("Amount"));
        } catch (RuntimeException e) {
            amount = -1;
        }
        SharedPreferences state = getSharedPreferences("aepslib_standin", MODE_PRIVATE);
        int stan = state.getInt("STAN", 0) + 1;
        String message;
        double balance = 0;
        boolean ok = false;
        if (!withdrawal && !type.equalsIgnoreCase("BalanceInquiryActivity")) {
            message = "Unsupported transaction";
        } else if (custNo == null || !custNo.matches("[6-9][0-9]{9}")) {
            message = "Invalid customer mobile number";
        } else {
            String key = "BALANCE_" + bcId + "_" + custNo;
            balance = Double.parseDouble(state.getString(key, String.valueOf(1000 + Integer.parseInt(custNo.substring(7)))));
            if (withdrawal && (amount <= 0 || amount > 10000)) {
                message = "Amount must be above 0 and at most 10000";
            } else if (withdrawal && amount > balance) {
                message = "Insufficient balance";
            } else {
                if (withdrawal) {
                    balance = Math.round((balance - amount) * 100) / 100.0;
                }
                state.edit().putString(key, String.valueOf(balance)).apply();
                message = "Transaction successful";
                ok = true;
            }
        }
        state.edit().putInt("STAN", stan).commit();
        String statusCode = ok ? "001" : "009";
        JSONArray response = new JSONArray();
        try {
            JSONObject row = new JSONObject();
            row.put("Message", message);
            row.put("StatusCode", statusCode);
            row.put("RRN", ok ? String.format(Locale.US, "%012d", Math.abs((long) (bcId + "/" + custNo + "/" + stan).hashCode())) : "");
            row.put("CustNo", custNo == null ? "" : custNo);
            row.put("bankmessage", ok ? "Approved" : message);
            row.put("Stan_no", String.format(Locale.US, "%06d", stan));
            if (ok) {
                row.put(withdrawal ? "Amount" : "Balance_Details", withdrawal ? String.valueOf(amount) : String.valueOf(balance));
            }
            response.put(row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        result.putExtra("TransactionType", type);
        result.putExtra("Response", response.toString());
        result.putExtra("StatusCode", statusCode);
        result.putExtra("Message", message);
        setResult(RESULT_OK, result);
        finish();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
