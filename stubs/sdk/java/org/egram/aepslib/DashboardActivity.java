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
 * The AEPS service screen, here a balance enquiry for the BC's customer (the extra Phone1). No bank is
 * reachable here, so the result is decided from the extras and the activity finishes at once with
 * TransactionType "BalanceInquiryActivity", Response (a JSON array of one result with Message,
 * StatusCode, RRN, CustNo, bankmessage, Stan_no and, on success, Balance_Details), StatusCode and
 * Message.
 * <p>
 * Rules: without saltKey, secretKey, BcId and UserId the result is RESULT_CANCELED with StatusCode
 * "009". Otherwise RESULT_OK: the customer must be a 10-digit mobile number starting with 6-9
 * (success "001", else refusal "009"); the balance is 1000 plus the number's last three digits.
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
        String custNo = in.getStringExtra("Phone1");
        SharedPreferences state = getSharedPreferences("aepslib_standin", MODE_PRIVATE);
        int stan = state.getInt("STAN", 0) + 1;
        state.edit().putInt("STAN", stan).commit();
        boolean ok = custNo != null && custNo.matches("[6-9][0-9]{9}");
        String message = ok ? "Transaction successful" : "Invalid customer mobile number";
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
                row.put("Balance_Details", String.valueOf(1000.0 + Integer.parseInt(custNo.substring(7))));
            }
            response.put(row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        result.putExtra("TransactionType", "BalanceInquiryActivity");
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
