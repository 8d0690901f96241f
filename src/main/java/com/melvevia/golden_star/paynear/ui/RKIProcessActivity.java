/*
 * Starts remote key injection from onCreate and shows the SDK's reply: a success dialog on
 * SUCCESS, and an error through UtilMethods otherwise. The reply arrives on the handler, which
 * casts msg.obj to a String in both branches.
 */
package com.melvevia.golden_star.paynear.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomAlertDialog;
import com.melvevia.golden_star.Util.UtilMethods;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;

/** Key injection on the reader given in "macAddress", with the result shown. */
public class RKIProcessActivity extends AppCompatActivity implements PaymentTransactionConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        UtilMethods.INSTANCE.toolbar(this, "Key Injection");
        // Runs each time the activity is created, so re-creating it starts another injection. The
        // handler field already exists here because initialisers run first.
        new PaymentInitialization(this).initiateRemoteKeyInjection(handler, getIntent().getStringExtra("macAddress"));
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                new CustomAlertDialog(RKIProcessActivity.this, true).Successful((String) msg.obj);
            } else {
                UtilMethods.INSTANCE.Error(RKIProcessActivity.this, (String) msg.obj, 0);
            }
        }
    };
}
