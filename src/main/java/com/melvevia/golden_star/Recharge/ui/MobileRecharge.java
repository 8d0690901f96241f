/*
 * Takes a mobile number, amount and operator and starts a recharge. Tapping the operator field
 * records the prepaid/postpaid choice in static fields and opens OperatorFragment, whose tap calls
 * setOperator. Pay requires a registration key, then a filled form, then a matching PIN from
 * PinPasswordMatcher if the stored PinPasscodeFlag is set, before pay calls rechargeParams. A
 * "refreshvalue" bus message clears the number and amount.
 */
package com.melvevia.golden_star.Recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.Util.dto.Operator;

import org.greenrobot.eventbus.Subscribe;

/**
 * Mobile recharge: prepaid or postpaid, the operator picked in OperatorFragment, number and amount, paid as
 * RechargeActivity pays.
 */
public class MobileRecharge extends AppCompatActivity implements View.OnClickListener {

    // The choice of this form and the category OperatorFragment lists ("prepaid" or "postpaid").
    public static String mobileType = "";
    /**
     * Always set to the same value as mobileType; being static, both keep the last choice until
     * the next operator tap, even across instances.
     */
    public static String mobileFrom = "";
    RadioButton postpaid;
    TextView operator;
    EditText ed_mobile, ed_amount;
    Button bt_pay;
    /**
     * Empty until an operator is chosen; validation checks the operator text, which setOperator
     * fills together with this.
     */
    String OpId = "";
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        setTitle("Mobile Recharge");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        postpaid = findViewById(R.id.postpaid);
        operator = findViewById(R.id.operator);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_amount = findViewById(R.id.ed_amount);
        bt_pay = findViewById(R.id.bt_pay);
        operator.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        // Registered from creation until destroy, so a "refreshvalue" message is received even
        // while another screen covers this one.
        GlobalBus.getBus().register(this);
    }

    /** The operator tapped in OperatorFragment. */
    public void setOperator(Operator op) {
        // The OPID is turned into the text sent as the operator id.
        OpId = String.valueOf(op.getOPID());
        operator.setText(op.getOPNAME());
        // Clears the mark that validationForm may have set.
        operator.setError(null);
    }

    @Override
    public void onClick(View v) {
        if (v == operator) {
            // The category is read from the radio button at tap time; switching the radio later
            // does not change an operator already picked.
            mobileType = postpaid.isChecked() ? "postpaid" : "prepaid";
            mobileFrom = mobileType;
            new OperatorFragment().show(getSupportFragmentManager(), "operator");
        }
        if (v == bt_pay) {
            String key = UtilMethods.INSTANCE.getRegKey(this);
            // Without a stored key no payment starts: a key update is requested, and the user must
            // tap Pay again.
            if (key == null || key.length() == 0) {
                Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
                UtilMethods.INSTANCE.KeyUpdate(this, UtilMethods.INSTANCE.getKeyId(this));
            } else if (validationForm() == 0) {
                if (UtilMethods.INSTANCE.getLoginPref(this).getBoolean(ApplicationConstant.INSTANCE.PinPasscodeFlag, false)) {
                    // Request code 3 is passed, but onActivityResult checks the result code, which
                    // PinPasswordMatcher sets to 3.
                    startActivityForResult(new Intent(this, PinPasswordMatcher.class), 3);
                } else {
                    pay();
                }
            }
        }
    }

    private void pay() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            // Neither Back nor an outside touch can close the loader.
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            // Only number, amount and operator id are filled; the five other arguments are empty
            // strings.
            UtilMethods.INSTANCE.rechargeParams(this, ed_mobile.getText().toString().trim(),
                    ed_amount.getText().toString().trim(), OpId, "", "", "", "", "", loader);
        } else {
            UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // A PIN screen closed with Back gives RESULT_CANCELED, not 3, so neither pay nor the error
        // runs.
        if (resultCode == 3) {
            if (i.getBooleanExtra("flag", false)) {
                pay();
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.pinpass_error), 0);
            }
        }
    }

    // The count of empty fields; each gets its error mark.
    private int validationForm() {
        int error = 0;
        // Every field is checked, not just the first empty one; e.g. an operator picked, an empty
        // number and an amount of spaces give 2.
        for (TextView field : new TextView[]{operator, ed_mobile, ed_amount}) {
            if (field.getText().toString().trim().length() == 0) {
                field.setError(getResources().getString(R.string.no_error));
                error++;
            }
        }
        return error;
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage activityActivityMessage) {
        // Matched ignoring case; the operator and OpId are kept, so the next recharge can reuse
        // them.
        if (activityActivityMessage.getFrom().equalsIgnoreCase("refreshvalue")) {
            ed_mobile.setText("");
            ed_amount.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }
}
