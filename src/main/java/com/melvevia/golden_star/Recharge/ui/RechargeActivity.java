/*
 * Collects a mobile or account number, an amount and up to four operator-defined fields, then
 * submits a recharge or bill payment for the operator chosen in OperatorListScreen. onCreate runs
 * GetId, which binds views, reads the operator extras in GetValues, shows only the extra fields
 * that have labels, and loads the operator logo. Payment goes straight to
 * UtilMethods.rechargeParams, or first through PinPasswordMatcher when the PIN flag is set, in
 * which case onActivityResult finishes the submit. DTH operators can open plans, Electricity and
 * Gas can fetch a bill, and bus events can clear the form or fill in a chosen plan amount.
 */
package com.melvevia.golden_star.Recharge.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends AppCompatActivity  implements View.OnClickListener  {

    ImageView opImage;
    EditText ed_mobile, ed_amount ,option1, option2,option3,option4;
    TextView title ,  view_plane, tv_viewBill;
    Button bt_pay;
    /**
     * OpName, OpId and the four partN labels come from intent extras. planCode is set only by
     * Visible, for DTH operators.
     */
    String OpName, OpId ,part1, part2, part3, part4, ImgUrl,ProviderName,planCode;
    CustomLoader loader;
    /**
     * The labels currently in force for option1 to option4. An empty or null label means that
     * field is hidden, and on payment it submits an empty value.
     */
    String paramValue1 ="", paramValue2 = "", paramValue3 = "",paramValue4 = "", viewBillop ="" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        GetId();
    }

    private void GetValues()
    {
        // Every extra is read through getExtras(), so the activity expects to be started with a
        // bundle, as OperatorListScreen.ItemClick does.
        OpName = getIntent().getExtras().getString("selected");
        OpId =  getIntent().getExtras().getString("selectedId");
        ImgUrl = getIntent().getExtras().getString("url");
        part1 = getIntent().getExtras().getString("param1");
        part2 = getIntent().getExtras().getString("param2");
        part3 = getIntent().getExtras().getString("param3");
        part4 = getIntent().getExtras().getString("param4");
        viewBillop = getIntent().getExtras().getString("viewBillop");
        ProviderName = getIntent().getExtras().getString("ProviderName");

        // Must run after GetId has bound option1 to option4, since ShowOption changes their hints
        // and visibility.
        ShowOption(part1,part2,part3,part4);
    }

    /**
     * Hides and clears the four extra fields. The labels in paramValue1..4 are kept, and the
     * fields that have one are shown again, empty, for the next payment.
     */
    public void hide_EditText()
    {
        option1.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        option3.setVisibility(View.GONE);
        option4.setVisibility(View.GONE);

        option1.setText("");
        option2.setText("");
        option3.setText("");
        option4.setText("");
        ShowOption(paramValue1, paramValue2, paramValue3, paramValue4);
    }

    private void ShowOption(String param1,String param2,String param3,String param4)
    {
        // Saving the labels in fields lets hide_EditText and the submit code reuse them after the
        // intent has been read.
        paramValue1 = param1;
        paramValue2 = param2;
        paramValue3 = param3;
        paramValue4 = param4;

        // A field appears only for a non-null, non-empty label, which also becomes its hint. For
        // example, labels ("Account No", "", null, "") show option1 alone, with hint "Account No".
        if (paramValue1 != null && paramValue1.length() > 0)
        {
            option1.setHint(paramValue1);
            option1.setVisibility(View.VISIBLE);
        }
        else
        {
            option1.setVisibility(View.GONE);
        }

        if (paramValue2 != null && paramValue2.length() > 0)
        {
            option2.setHint(paramValue2);
            option2.setVisibility(View.VISIBLE);
        }
        else
        {
            option2.setVisibility(View.GONE);
        }

        if (paramValue3 != null && paramValue3.length() > 0)
        {
            option3.setHint(paramValue3);
            option3.setVisibility(View.VISIBLE);
        }
        else
        {
            option3.setVisibility(View.GONE);
        }

        if (paramValue4 != null && paramValue4.length() > 0)
        {
            option4.setHint(paramValue4);
            option4.setVisibility(View.VISIBLE);
        }
        else
        {
            option4.setVisibility(View.GONE);
        }
    }

    private void GetId(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setTitle("Recharge");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        opImage = findViewById(R.id.opImage);
        title = findViewById(R.id.title);
        view_plane = findViewById(R.id.view_plane);
        tv_viewBill = findViewById(R.id.tv_viewBill);
        // Hidden by default and shown below only for the Electricity and Gas categories.
        tv_viewBill.setVisibility(View.GONE);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_amount = findViewById(R.id.ed_amount);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        bt_pay = findViewById(R.id.bt_pay);
        // GetValues fills ProviderName, so the check below and Visible in SetValues depend on it
        // running first.
        GetValues();
        // equals is case-sensitive here, so a ProviderName of "electricity" keeps the bill link
        // hidden.
        if(ProviderName.equals("Electricity") || ProviderName.equals("Gas"))
        {
            tv_viewBill.setVisibility(View.VISIBLE);
        }
        SetListener();
        SetValues();
    }

    private void SetListener()
    {
        bt_pay.setOnClickListener(this);
        view_plane.setOnClickListener(this);
        tv_viewBill.setOnClickListener(this);
    }

    private void SetValues() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The logo path from the extras is appended to the base URL. DiskCacheStrategy.ALL keeps
        // both the fetched and the resized image on disk.
        Glide.with(this).load(ApplicationConstant.INSTANCE.baseUrl + ImgUrl).apply(requestOptions).into(opImage);
        title.setText(OpName);
        Visible();
    }

    private void Visible(){
        // Only the DTH category shows the plans link. planCode is chosen from the operator's
        // display name, ignoring case, and a name outside the six listed leaves planCode unset.
        if (ProviderName.equalsIgnoreCase("DTH"))
        {

            view_plane.setVisibility(View.VISIBLE);
            if (OpName.equalsIgnoreCase("Airtel Digital TV"))
            {
                planCode= "AD";
            }
            else if (OpName.equalsIgnoreCase("Dish TV"))
            {
                planCode= "DT";
            }
            else if (OpName.equalsIgnoreCase("Reliance Digital TV"))
            {
                planCode= "DB";
            }
            else if (OpName.equalsIgnoreCase("Sun Direct"))
            {
                planCode= "SD";
            }
            else if (OpName.equalsIgnoreCase("Tata Sky"))
            {
                planCode= "TS";
            }
            else if (OpName.equalsIgnoreCase("Videocon d2h"))
            {
                planCode= "VD";
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bt_pay) {
            // A missing or empty registration key blocks payment. The user sees a short toast, and
            // KeyUpdate is called with the stored key id.
            if (UtilMethods.INSTANCE.getRegKey(this) != null && UtilMethods.INSTANCE.getRegKey(this).length() > 0) {

                // validationForm returns the number of empty required fields, so only zero lets
                // the payment continue.
                if (validationForm("") == 0) {
                    SharedPreferences loginPref = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, MODE_PRIVATE);
                    boolean PinPasscodeFlag = loginPref.getBoolean(ApplicationConstant.INSTANCE.PinPasscodeFlag, false);
                    // When PIN protection is on, submission waits for PinPasswordMatcher, started
                    // with request code 3, and continues in onActivityResult.
                    if (PinPasscodeFlag) {
                        Intent i = new Intent(this, PinPasswordMatcher.class);
                        startActivityForResult(i, 3);
                    } else {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                            loader.show();
                            // Back presses and outside taps cannot dismiss the loader while the
                            // request runs. The loader is passed to rechargeParams together with
                            // the form values.
                            loader.setCancelable(false);
                            loader.setCanceledOnTouchOutside(false);
                            String optionS1 = "";
                            String optionS2 = "";
                            String optionS3 = "";
                            String optionS4 = "";

                            // Only fields that have a label contribute text. A hidden field sends
                            // an empty string even if it still holds text.
                            if (paramValue1 != null && paramValue1.length() > 0) {
                                optionS1 = option1.getText().toString().trim();
                            }

                            if (paramValue2 != null && paramValue2.length() > 0) {
                                optionS2 = option2.getText().toString().trim();
                            }

                            if (paramValue3 != null && paramValue3.length() > 0) {
                                optionS3 = option3.getText().toString().trim();
                            }

                            if (paramValue4 != null && paramValue4.length() > 0) {
                                optionS4 = option4.getText().toString().trim();
                            }

                            // The mobile number, the amount and the option values are all trimmed
                            // before they are sent.
                            UtilMethods.INSTANCE.rechargeParams(this,ed_mobile.getText().toString().trim(),
                                    ed_amount.getText().toString().trim(),OpId,"",
                                    optionS1,
                                    optionS2,
                                    optionS3,
                                    optionS4,loader);
                            // Clears the extra fields and shows them again right after the request
                            // is issued. The mobile and amount fields keep their text.
                            hide_EditText();

                        } else {
                            UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
                UtilMethods.INSTANCE.KeyUpdate(this, UtilMethods.INSTANCE.getKeyId(this));
            }
        }

        if (v == view_plane) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                // This request uses its own local loader, separate from the field used by
                // payments.
                CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // planCode comes from Visible, which sets it only for the DTH category.
                UtilMethods.INSTANCE.DTHPlans(this,planCode,loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        }

        if (v == tv_viewBill) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // Unlike payment, this sends all four option texts whatever their labels, together
                // with the viewBillop code from the intent.
                UtilMethods.INSTANCE.ViewBill(this,ed_mobile.getText().toString().trim(),
                        viewBillop,
                        option1.getText().toString().trim(),
                        option2.getText().toString().trim(),
                        option3.getText().toString().trim(),
                        option4.getText().toString().trim(),loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultBackCode, Intent i) {
        super.onActivityResult(requestCode, resultBackCode, i);
        // Proceeds only when the returned result code is 3. The "flag" extra then decides between
        // submitting the payment and showing the PIN error.
        if (resultBackCode == 3) {
            boolean status = i.getExtras().getBoolean("flag");
            if (status) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    String optionS1 = "";
                    String optionS2 = "";
                    String optionS3 = "";
                    String optionS4 = "";

                    if (paramValue1 != null && paramValue1.length() > 0) {
                        optionS1 = option1.getText().toString().trim();
                    }

                    if (paramValue2 != null && paramValue2.length() > 0) {
                        optionS2 = option2.getText().toString().trim();
                    }

                    if (paramValue3 != null && paramValue3.length() > 0) {
                        optionS3 = option3.getText().toString().trim();
                    }

                    if (paramValue4 != null && paramValue4.length() > 0) {
                        optionS4 = option4.getText().toString().trim();
                    }

                    // Builds the same request as the direct path in onClick, from the current
                    // field values.
                    UtilMethods.INSTANCE.rechargeParams(this,ed_mobile.getText().toString().trim(),
                            ed_amount.getText().toString().trim(),OpId,"",
                            optionS1,
                            optionS2,
                            optionS3,
                            optionS4,loader);

                } else {
                    UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message));
                }
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.pinpass_error), 0);
            }
        }
    }

    private int validationForm(String newPass) {
        int error = 0;
        // Both fields are checked even when the first one fails, so both can show an error. Focus
        // ends on the last failing field: when both are empty, the amount field gets focus and the
        // count is 2.
        if (ed_mobile.getText() == null || ed_mobile.getText().toString().trim().length() <= 0) {
            ed_mobile.setError(getResources().getString(R.string.no_error));
            ed_mobile.requestFocus();
            error++;
        }

        if (ed_amount.getText() == null || ed_amount.getText().toString().trim().length() <= 0) {
            ed_amount.setError(getResources().getString(R.string.no_error));
            ed_amount.requestFocus();
            error++;
        }

        return error;
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage activityActivityMessage) {
        // A "refreshvalue" sender clears mobile, amount and the extra fields. Otherwise, a
        // "planSelected" message puts its from text, such as "199", into the amount field.
        if(activityActivityMessage.getFrom().equalsIgnoreCase("refreshvalue")){
            ed_amount.setText("");
            ed_mobile.setText("");
            hide_EditText();
        }else if(activityActivityMessage.getMessage().equalsIgnoreCase("planSelected")){
            ed_amount.setText(activityActivityMessage.getFrom());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers with GlobalBus, guarded by an isRegistered check on the default EventBus. The
        // registration is undone only in onDestroy, so events still arrive while the activity is
        // stopped.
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
