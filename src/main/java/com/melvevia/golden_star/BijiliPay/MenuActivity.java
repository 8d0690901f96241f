/*
 * Takes an amount and runs a sale through the accept SDK, then shows the outcome. The loader goes
 * up when Sale is tapped and comes down first thing in the SDK callback, so it closes on success
 * and on refusal alike. A successful result is read as a JSONObject and handed to the next screen
 * both whole and as single fields.
 */
package com.melvevia.golden_star.BijiliPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.UtilMethods;

import de.evlabex.accept.sdk.AcceptSDK;
import de.evlabex.accept.sdk.ApiResult;
import de.evlabex.accept.sdk.OnRequestFinishedListener;

import org.json.JSONObject;

/**
 * Opened after the accept login: takes an amount, makes the payment and opens BijliPayResponseDetail
 * with the payment's JSON as "response"; a refused payment shows the SDK's message.
 */
public class MenuActivity extends AppCompatActivity {

    EditText amount;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bijlipay_menu);
        setTitle("BijliPay");
        // One loader per screen, reused for every tap; it covers the screen while the SDK call is
        // running.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        amount = (EditText) findViewById(R.id.amount);
        findViewById(R.id.sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.show();
                // The trimmed text goes to the SDK exactly as typed; no empty or number check is
                // made on this screen.
                AcceptSDK.makePayment(amount.getText().toString().trim(), new OnRequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(ApiResult apiResult, Object result) {
                        loader.dismiss();
                        if (apiResult.isSuccess()) {
                            // The callback is typed Object, so the payment comes back uncast and
                            // is treated as a JSONObject only once the SDK reports success.
                            JSONObject payment = (JSONObject) result;
                            Intent intent = new Intent(MenuActivity.this, BijliPayResponseDetail.class);
                            intent.putExtra("response", payment.toString());
                            // Every payment made from this screen is labelled a sale.
                            intent.putExtra("paymentType", "Sale");
                            // optString yields an empty string, not null, for a missing key, so
                            // each of these extras is always set.
                            intent.putExtra("amount", payment.optString("amount"));
                            intent.putExtra("status", payment.optString("status"));
                            intent.putExtra("name", payment.optString("cardHolderName"));
                            intent.putExtra("trans_id", payment.optString("transactionId"));
                            intent.putExtra("rrn", payment.optString("rrn"));
                            startActivity(intent);
                        } else {
                            // A refused payment stays on this screen so the amount can be changed
                            // and tried again.
                            UtilMethods.INSTANCE.Error(MenuActivity.this, apiResult.getMessage(), 0);
                        }
                    }
                });
            }
        });
    }
}
