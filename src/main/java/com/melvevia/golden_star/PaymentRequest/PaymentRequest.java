/*
 * Collects a payment request: bank, recipient role, amount, transaction id and wallet. The bank
 * and role fields are not typed; tapping them opens BankDetailList, whose choice comes back over
 * the global bus and fills the field. Submit validates all four fields, checks the network and
 * calls PaymentRequest with the loader.
 */
package com.melvevia.golden_star.PaymentRequest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvevia.golden_star.BankList.BankDetailList;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.Subscribe;

/**
 * The payment request form. BankDetail is stored first; the bank and the "requested to" role are then
 * picked in BankDetailList ("bankSelected" / "bankSelectedRole"). The fund type is the wallet: "1"
 * prepaid, "2" utility.
 */
public class PaymentRequest extends AppCompatActivity implements View.OnClickListener {

    TextView bank, requestedTo;
    EditText amount, transactionId;
    RadioButton utility;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_request);
        UtilMethods.INSTANCE.toolbar(this, "Payment Request");
        bank = (TextView) findViewById(R.id.bank);
        requestedTo = (TextView) findViewById(R.id.requestedTo);
        amount = (EditText) findViewById(R.id.amount);
        transactionId = (EditText) findViewById(R.id.transactionId);
        utility = (RadioButton) findViewById(R.id.utility);
        bank.setOnClickListener(this);
        requestedTo.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Shown and made uncancelable before BankDetail starts; BankDetail receives the loader.
        loader.show();
        loader.setCancelable(false);
        UtilMethods.INSTANCE.BankDetail(this, loader);
    }

    @Override
    public void onClick(View v) {
        if (v == bank || v == requestedTo) {
            // The "from" extra tells BankDetailList which field is being picked: "bank" or "role".
            startActivity(new Intent(this, BankDetailList.class).putExtra("from", v == bank ? "bank" : "role"));
        } else if (!empty(bank) & !empty(requestedTo) & !empty(amount) & !empty(transactionId)) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                loader.show();
                // bank and requestedTo are sent as displayed text, untrimmed, while amount and
                // transaction id are trimmed.
                UtilMethods.INSTANCE.PaymentRequest(this, bank.getText().toString(), transactionId.getText().toString().trim(),
                        amount.getText().toString().trim(), utility.isChecked() ? "2" : "1", requestedTo.getText().toString(), loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(this, getString(R.string.network_error_title), getString(R.string.network_error_message));
            }
        }
    }

    /**
     * Returns true when the field is empty after trimming and marks it with the no_error text;
     * returning false leaves any earlier mark in place.
     */
    private boolean empty(TextView field) {
        if (field.getText().toString().trim().length() > 0) {
            return false;
        }
        field.setError(getString(R.string.no_error));
        return true;
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage msg) {
        // Only these two senders are handled; any other message is ignored.
        if (msg.getFrom().equals("bankSelected")) {
            bank.setText(msg.getMessage());
        } else if (msg.getFrom().equals("bankSelectedRole")) {
            requestedTo.setText(msg.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, and the guard keeps it from registering
        // twice.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only at destroy keeps the screen subscribed while BankDetailList covers
        // it, so the pick arrives even though this activity is stopped.
        GlobalBus.getBus().unregister(this);
    }
}
