/*
 * Lets the user transfer an amount to a mobile number passed in by the caller, from the prepaid or
 * the utility wallet. GetIds wires the views and uses the cached balance to decide whether the
 * wallet choice is shown. On submit, onClick either opens the PIN screen or calls
 * UtilMethods.FundTransfer directly; a PIN result comes back through onActivityResult, which
 * repeats the network check and the transfer call. While registered on the global bus, a
 * refreshvalue message clears both fields.
 */
package com.melvevia.golden_star.FundTransfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.BalanceCheck.dto.BalanceCheckResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.PinPasswordMatcher;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FundActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * walletType is the wallet code sent with the transfer: 1 for prepaid, 2 for utility. It
     * starts as 1 to match the prepaid button checked in GetIds.
     */
    String mobile_number = "",walletType;
    EditText amount, number;
    RadioButton prepaid, utility;
    RadioGroup wallet;
    Button btnPaymentSubmit;
    TextView wallet_txt;

    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund);
        // The number comes from the intent and is shown read-only, so the user can only enter the
        // amount.
        mobile_number = getIntent().getExtras().getString("mobile_number");
        GetIds();
    }

    private void GetIds() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setTitle("Fund Transfer");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        amount = (EditText) findViewById(R.id.txttranferAmount);
        number = (EditText) findViewById(R.id.number);
        prepaid = (RadioButton) findViewById(R.id.prepaid);
        utility = (RadioButton) findViewById(R.id.utility);
        number.setText(mobile_number);
        number.setFocusable(false);
        wallet = (RadioGroup) findViewById(R.id.wallet);
        wallet_txt = (TextView) findViewById(R.id.wallet_txt);
        btnPaymentSubmit = (Button) findViewById(R.id.btnPaymentSubmit);
        prepaid.setChecked(true);
        SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String collectionresponse =  settings.getString(ApplicationConstant.INSTANCE.balancePref, null);
        Gson gson = new Gson();
        BalanceCheckResponse balanceResponse = gson.fromJson(collectionresponse, BalanceCheckResponse.class);
        // The wallet choice is hidden only when the utility wallet value is exactly the empty
        // string; a null value counts as present, because "".equals(null) is false.
        if( !"".equals(balanceResponse.getUtilityWallet())){
            wallet.setVisibility(View.VISIBLE);
            wallet_txt.setVisibility(View.VISIBLE);
        }else {
            wallet.setVisibility(View.GONE);
            wallet_txt.setVisibility(View.GONE);
        }
        walletType = "1";
        SetListener();
    }

    private void SetListener() {
        prepaid.setOnClickListener(this);
        utility.setOnClickListener(this);
        btnPaymentSubmit.setOnClickListener(this);
    }

    /**
     * Radio state is set by hand on each click so that walletType and the two buttons stay in
     * step.
     */
    public void onClick(View v) {
        if(v == prepaid){
            prepaid.setChecked(true);
            walletType = "1";
            utility.setChecked(false);
        }
        if(v==utility){
            prepaid.setChecked(false);
            walletType = "2";
            utility.setChecked(true);
        }

        if (v == btnPaymentSubmit) {
            int state = validationForm("");
            if (state == 0) {
                SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
                // When the PIN flag is set in the login preferences, the transfer waits for
                // PinPasswordMatcher under request code 3; otherwise it runs at once if the
                // network is available.
                boolean flag = settings.getBoolean(ApplicationConstant.INSTANCE.PinPasscodeFlag, false);
                if (flag) {
                    startActivityForResult(new Intent(FundActivity.this, PinPasswordMatcher.class), 3);
                } else if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    // The loader is made non-cancellable so that touches or back presses cannot
                    // dismiss it during the call. It is then passed to FundTransfer with the
                    // trimmed number, the trimmed amount and the wallet code.
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    UtilMethods.INSTANCE.FundTransfer(this,number.getText().toString().trim(),amount.getText().toString().trim(),walletType,loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(FundActivity.this,getResources().getString(R.string.err_msg_network_title),getResources().getString(R.string.err_msg_network));
                }
            }
        }
    }

    /**
     * Returns how many of the two fields are empty after trimming: 0, 1 or 2. Example: a filled
     * number and an amount of "  " gives 1, with an error on amount; both empty gives 2, and focus
     * ends on amount because it is requested last.
     */
    private int validationForm(String type) {
        int state = 0;
        if (number.getText() == null || number.getText().toString().trim().length() <= 0) {
            number.setError("Please enter valid number!!");
            number.requestFocus();
            state = 1;
        }
        if (amount.getText() == null || amount.getText().toString().trim().length() <= 0) {
            amount.setError("Please enter valid amount!!");
            amount.requestFocus();
            state = state + 1;
        }

        return state;
    }


    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage msg) {
        String from = msg.getFrom();
        if (from.equalsIgnoreCase("refreshvalue")) {
        number.setText("");
        amount.setText("");
        }

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch runs only when the returned result code is 3. The PIN screen's verdict is
        // read from the boolean extra flag, and false shows the PIN error instead of transferring.
        if (resultCode == 3) {
            Bundle payload = data.getExtras();
            boolean flag = payload.getBoolean("flag");
            if (flag) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    UtilMethods.INSTANCE.FundTransfer(this,number.getText().toString().trim(),amount.getText().toString().trim(),walletType,loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(FundActivity.this,getResources().getString(R.string.network_error_title),getResources().getString(R.string.network_error_message));

                }
            } else {
                UtilMethods.INSTANCE.Error(FundActivity.this,getResources().getString(R.string.pinpass_error),0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on the global bus only when EventBus.getDefault() does not already report this
        // activity as registered; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }
}
