/*
 * Shows a fetched bill and lets the user pay it or go back to the recharge form. onCreate parses
 * the bill JSON from the "ViewBill" extra with Gson and fills the text views from it, plus the
 * consumer number and provider extras. It keeps the operator id and four param extras in fields
 * for payment. Pay checks a stored registration key, a pin/passcode flag and the network, then
 * sends the on-screen consumer number and amount with those params through
 * UtilMethods.rechargeParams.
 */
package com.melvevia.golden_star.Dashboard.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.Dashboard.dto.ResponseViewBill;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.RechargeActivity;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

public class ViewBill extends AppCompatActivity implements View.OnClickListener {
    TextView amount,serviceprovider,consumerno,name,billperiod,billdate,duedate;
    Toolbar toolbar;
    Button pay,close;
    /**
     * The "" defaults are replaced in onCreate by Bundle.getString, which yields null for a
     * missing key. So a param absent from the intent ends up null, not empty.
     */
    String response,operatorSelectedId,paramValue1="",paramValue2="",paramValue3="",paramValue4="";
    /**
     * Parsed once in onCreate and only read afterwards, to fill the name, dates and amount.
     */
    ResponseViewBill BillerDetail;
    CustomLoader loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewbill_screen);
       // The launching intent must carry extras, and "ViewBill" must hold the bill JSON that the
       // fields below are read from.
       response=getIntent().getExtras().getString("ViewBill");
        BillerDetail=new Gson().fromJson(response,ResponseViewBill.class);
        operatorSelectedId=getIntent().getExtras().getString("operatorSelectedId");
        paramValue1=getIntent().getExtras().getString("param1");
        paramValue2=getIntent().getExtras().getString("param2");
        paramValue3=getIntent().getExtras().getString("param3");
        paramValue4=getIntent().getExtras().getString("param4");
        loader=new CustomLoader(ViewBill.this, android.R.style.Theme_Translucent_NoTitleBar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setTitle("View Bill");
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewBill.this.onBackPressed();
            }
        });
        serviceprovider=(TextView)findViewById(R.id.serviceprovider);
        // The provider view is hidden but still gets its text. The pay handler reads the provider
        // from the extra, not from this view.
        serviceprovider.setVisibility(View.GONE);
        serviceprovider.setText(getIntent().getExtras().getString("serviceprovider"));
        consumerno=(TextView)findViewById(R.id.consumerno);
        consumerno.setText(getIntent().getExtras().getString("cunsumerNo"));
        name=(TextView)findViewById(R.id.name);
        name.setText(BillerDetail.getCustomerName());
        billperiod=(TextView)findViewById(R.id.billperiod);
        billperiod.setVisibility(View.GONE);
        billdate=(TextView)findViewById(R.id.billdate);
        billdate.setText(BillerDetail.getBillDate());
        duedate=(TextView)findViewById(R.id.duedate);
        duedate.setText(BillerDetail.getDueDate());
        amount=(TextView)findViewById(R.id.amount);
        // The amount shown here is also the amount paid, because the pay handler reads it back
        // from this view.
        amount.setText(BillerDetail.getDueAmt());
        pay=(Button)findViewById(R.id.pay);
        close=(Button)findViewById(R.id.close);
        pay.setOnClickListener(this);
        close.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if(view==pay){
            Log.e("here","come : "+ UtilMethods.INSTANCE.getRegKey(ViewBill.this));
            // Payment needs a stored registration key that is non-null and non-empty. Without one,
            // the else branch asks for a key update instead.
            if(UtilMethods.INSTANCE.getRegKey(ViewBill.this)!=null&&UtilMethods.INSTANCE.getRegKey(ViewBill.this).length()>0){
                SharedPreferences preferences= getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
                boolean Resetflag=preferences.getBoolean(ApplicationConstant.INSTANCE.PinPasscodeFlag,false);
                // When the pin/passcode flag is true, tapping pay does nothing, since this branch
                // has no else.
                if(!Resetflag) {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(ViewBill.this)) {
                        loader.show();
                        // The loader cannot be dismissed by the user while the request runs. It is
                        // handed to rechargeParams along with the request.
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        // Only when param1 was absent and the provider extra is exactly "TNEB",
                        // the customer mobile number extra fills param1. The provider extra must
                        // then be non-null for equals to be called.
                        if(paramValue1==null&&getIntent().getExtras().getString("serviceprovider").equals("TNEB")){
                            paramValue1=getIntent().getExtras().getString("CustomerMobileNo");
                        }
                        // The consumer number and amount are trimmed view text, and the fifth
                        // argument is always an empty string.
                        UtilMethods.INSTANCE.rechargeParams(ViewBill.this, consumerno.getText().toString().trim(),
                                amount.getText().toString().trim(), operatorSelectedId, "",paramValue1,
                                paramValue2,paramValue3,paramValue4,loader);

                    }
                    else{
                        UtilMethods.INSTANCE.NetworkError(ViewBill.this,getResources().getString(R.string.err_msg_network_title),getResources().getString(R.string.err_msg_network));
                    }
                }
            }
            else{
                UtilMethods.INSTANCE.KeyUpdate(ViewBill.this, UtilMethods.INSTANCE.getKeyId(ViewBill.this));
                Log.e("push","Please wait");
            }
        }
        if(view==close){
            // Close opens RechargeActivity with the form's extras (it needs ProviderName),
            // from="slab" and request code 1, and leaves this screen on the back stack.
            Intent intent = new Intent(ViewBill.this,RechargeActivity.class);
            intent.putExtras(getIntent().getBundleExtra("form"));
            intent.putExtra("from","slab");
            startActivityForResult(intent,1);
        }
    }
    /**
     * Ends this activity. It is public so code holding a ViewBill reference can close the screen.
     */
    public void finishMethod(){
        finish();
    }
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            GlobalBus.getBus().unregister(this);
        }
    }
