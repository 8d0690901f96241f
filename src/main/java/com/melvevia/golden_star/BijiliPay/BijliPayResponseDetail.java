/*
 * Shows the result of a card payment, emails its receipt and reports it to the backend, all within
 * onCreate. The payment details arrive as intent extras, and the raw response JSON is parsed into
 * an AcceptSDK Payment so a receipt email can be requested. The response text is then rewritten so
 * that "terminalID" holds the terminal id saved in Preferences. After the detail views are filled,
 * the rewritten response goes to UtilMethods.MPOS when a network is available; otherwise it is
 * stored through FeedReaderDbHelper.
 */
package com.melvevia.golden_star.BijiliPay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.Preferences;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.Util.dto.FeedReaderDbHelper;

import de.evlabex.accept.sdk.AcceptSDK;
import de.evlabex.accept.sdk.ApiResult;
import de.evlabex.accept.sdk.OnRequestFinishedListener;
import de.evlabex.accept.sdk.model.Payment;

import org.json.JSONException;
import org.json.JSONObject;

public class BijliPayResponseDetail extends Activity {

    /**
     * These empty-string defaults are overwritten in onCreate by intent extras or preference
     * reads, which may return null, so every later use checks for both null and empty.
     */
    String TransType="",Amount="", Response="", Status="",Name="",TransId="",RRN="",TerminalId = "",UserMobileNo="";
    Preferences pref;
    private LinearLayout llAmountLarge;
    CustomLoader loader;
    private TextView tvCardHolderName;
    private TextView tvTransId;
    private TextView tvAmount;
    private TextView tvRRN;
    private TextView tvAmountLarge;
    private TextView tvTransactionStatus;
    ImageView ivSuccess;

/**
 * Created only on the offline path, just before a record is inserted.
 */
private FeedReaderDbHelper dbHelper;
    private TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details);

        pref = new Preferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transaction Details");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // The launching intent must carry extras, because getExtras() is dereferenced directly for
        // each key.
        Response = getIntent().getExtras().getString("response");
        TransType= getIntent().getExtras().getString("paymentType");
        Amount= getIntent().getExtras().getString("amount");
        Status= getIntent().getExtras().getString("status");
        Name= getIntent().getExtras().getString("name");
        TransId= getIntent().getExtras().getString("trans_id");
        RRN=getIntent().getExtras().getString("rrn");
        // The terminal id comes from the app's Preferences wrapper; the mobile number comes from
        // the login SharedPreferences and is null if it was never saved.
        TerminalId=pref.get(ApplicationConstant.INSTANCE.TerminalId);
        SharedPreferences prefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, 0);
        UserMobileNo = prefs.getString(ApplicationConstant.INSTANCE.UMobile, null);



        final Gson gson = new Gson();
        // Response must be JSON that Gson can map onto Payment, since its unique id names the
        // transaction whose receipt is emailed.
        final Payment payment = gson.fromJson(Response, Payment.class);
        // The email request runs asynchronously and its outcome is only logged, so a failed
        // receipt does not stop the display or the submission below.
        AcceptSDK.sendReceiptByEmail(payment.getUniqueId(), "alert@receipts.example", new OnRequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(ApiResult apiResult, Object o) {
                if (apiResult.isSuccess()) {
                    Log.e("sendEmail","receipt was successfully sent ");
                } else {
                    Log.e("sendEmail","receipt wasn't sent ");
                }
            }
        });

        // Stays empty when the response has no "terminalID" text or the rewritten text fails to
        // parse, and that empty string is then what MPOS or the local record receives.
        String Response_main="";
        if(Response.contains("terminalID"))
        {
            // Rename the SDK's terminal id and store the user's own terminal id under that key
            String renamedResponse=Response.replace("terminalID", "ABC");
            Log.e("Responsesa", renamedResponse);
            try {
                JSONObject responseJson  = new JSONObject(renamedResponse);
                responseJson.put("terminalID", TerminalId);
                Response_main=responseJson.toString();
                Log.e("Responses_main", responseJson.toString());
                Log.e("Responses_mainn", Response_main);
            }catch (JSONException err){
                err.printStackTrace();
            }
        }
        ivSuccess=(ImageView) findViewById(R.id.iv_success);
        text=(TextView) findViewById(R.id.text);
        tvCardHolderName = (TextView) findViewById(R.id.tv_card_holder_name);
        tvTransId = (TextView) findViewById(R.id.tv_tran_id);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvRRN = (TextView) findViewById(R.id.tv_rrn);
        tvAmountLarge = (TextView) findViewById(R.id.tv_amount_large);
        tvTransactionStatus = (TextView) findViewById(R.id.tv_transaction_status);
        llAmountLarge = (LinearLayout) findViewById(R.id.ll_amount_large);

        // Each detail view is filled only when its extra is non-empty, so missing values leave the
        // layout's defaults in place.
        if (Amount != null && Amount.length() > 0) {

            tvAmount.setText(Amount);
            tvAmountLarge.setText(Amount);
            llAmountLarge.setVisibility(View.VISIBLE);
        }
        if (Name != null && Name.length() > 0) {
            tvCardHolderName.setText(Name);
        }
        if (TransId != null && TransId.length() > 0) {

            tvTransId.setText(TransId);
        }

        if (RRN != null && RRN.length() > 0) {
            tvRRN.setText(RRN);
        }

        // Any non-empty status shows the success icon, whatever the status text says.
        if (Status != null && Status.length() > 0) {

            ivSuccess.setVisibility(View.VISIBLE);
            tvTransactionStatus.setVisibility(View.VISIBLE);
            tvTransactionStatus.setText(Status);
        }



        if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {

            // The loader is made non-cancelable so it cannot be dismissed by touch or back while
            // the MPOS call is running; it is passed into that call.
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            Log.e("Responses2", " amount : " + Amount + " MobileNo :" + UserMobileNo +" TransactionType :"+ TransType + " Vendor :"+"Bijlipay"+" Response :" + Response_main);
            UtilMethods.INSTANCE.MPOS(this,TransType, Amount, Response_main, UserMobileNo, "Bijlipay",loader);
        }
        else
        {
            // When offline, the user sees a network error, and the same five values that MPOS
            // would have received are saved locally with the vendor "Bijlipay".
            UtilMethods.INSTANCE.NetworkError(this,getResources().getString(R.string.err_msg_network_title),getResources().getString(R.string.err_msg_network));

            dbHelper = new FeedReaderDbHelper(this);
            dbHelper.insertRecord(TransType,Amount,Response_main,UserMobileNo,"Bijlipay");
        }

    }
}
