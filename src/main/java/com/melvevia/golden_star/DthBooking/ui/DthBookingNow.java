/*
 * Collects a DTH booking. Tapping the pack, package or box type field opens Getdthpack with a
 * matching "from" mode and the OPCODE, and val records which field was tapped. Choices come back
 * as ActivityActivityMessage events on GlobalBus: "dthbooking" fills the field that val names, and
 * "dthbookingamount" fills the amount. Submit sends every field, trimmed, with the loader to
 * UtilMethods.DthBooking, or shows a network error when offline.
 */
package com.melvevia.golden_star.DthBooking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DthBookingNow extends AppCompatActivity implements View.OnClickListener {
    Button submit;
    EditText pincode,Name,holdernumber,LandMark,Address,Mobile1,Mobile2,houseno;
    String OPCODE;
    TextView pack,packagedeta,boxtype,amount;
    /**
     * val is 0 until a picker field is tapped, then 1 for pack, 2 for package and 3 for box type.
     * A "dthbooking" event arriving while val is 0 changes nothing.
     */
    int val;
    CustomLoader loader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_booking_layout);
        GetId();
    }

    private void GetId() {
        loader=new CustomLoader(DthBookingNow.this, android.R.style.Theme_Translucent_NoTitleBar);
        // The launching intent must carry extras. OPCODE is read once here and forwarded to every
        // picker launch.
        OPCODE=getIntent().getExtras().getString("OPCODE");
        pack=(TextView)findViewById(R.id.pack);
        packagedeta=(TextView)findViewById(R.id.packagedeta);
        boxtype=(TextView)findViewById(R.id.boxtype);
        amount=(TextView)findViewById(R.id.amount);
        Name=(EditText)findViewById(R.id.Name);
        holdernumber=(EditText)findViewById(R.id.holdernumber);
        LandMark=(EditText)findViewById(R.id.LandMark);
        Address=(EditText)findViewById(R.id.Address);
        pincode=(EditText)findViewById(R.id.pincode);
        Mobile1=(EditText)findViewById(R.id.Mobile1);
        Mobile2=(EditText)findViewById(R.id.Mobile2);
        submit=(Button)findViewById(R.id.submit);
        houseno=(EditText)findViewById(R.id.houseno);
        pack.setOnClickListener(this);
        packagedeta.setOnClickListener(this);
        boxtype.setOnClickListener(this);
        submit.setOnClickListener(this);

        Toolbar toolbarV = (Toolbar)findViewById(R.id.toolbar);
        toolbarV.setTitle("Dth Booking");
        toolbarV.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        setSupportActionBar(toolbarV);
        toolbarV.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DthBookingNow.this.onBackPressed();
            }
        });
    }

    /**
     * Both message checks are case-insensitive, and getMessage must be non-null. For example,
     * after the box field is tapped (val 3), a "dthbooking" event whose from is "X" sets boxtype
     * to "X". Pack and package keep their text.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage activityActivityMessage) {
        if(activityActivityMessage.getMessage().equalsIgnoreCase("dthbooking")){
            if(val==1){
                pack.setText(""+activityActivityMessage.getFrom());
            }else if(val==2){
                packagedeta.setText(""+activityActivityMessage.getFrom());
            }else if(val==3){
                boxtype.setText(""+activityActivityMessage.getFrom());
            }
        }else if(activityActivityMessage.getMessage().equalsIgnoreCase("dthbookingamount")){
            // The amount is set by its own message, whatever val is, so it can arrive with or
            // without a field selection.
            amount.setText(""+activityActivityMessage.getFrom());
        }

    }

    @Override
    public void onStart() {
        // Registering in onStart subscribes the activity before any picker is opened. With no
        // unregister in onStop, it keeps receiving events while Getdthpack is in front, until
        // onDestroy.
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onClick(View view) {

       // Fields are sent as the user left them, trimmed, with no checks. Empty fields go out as
       // empty strings, and pack, package, box and amount as whatever text those views hold.
       if(view==submit){
           if (UtilMethods.INSTANCE.isNetworkAvialable(DthBookingNow.this)) {
               // The loader is shown as non-cancelable before the call and is passed along with
               // the request.
               loader.show();
               loader.setCancelable(false);
               loader.setCanceledOnTouchOutside(false);
               UtilMethods.INSTANCE.DthBooking(DthBookingNow.this,Name.getText().toString().trim(),holdernumber.getText().toString().trim(),
                       LandMark.getText().toString().trim(),Address.getText().toString().trim(),pincode.getText().toString().trim(),
                       Mobile1.getText().toString().trim(),Mobile2.getText().toString().trim(),pack.getText().toString().trim(),
                       packagedeta.getText().toString().trim(),
                       boxtype.getText().toString().trim(),
                       amount.getText().toString().trim(),houseno.getText().toString().trim(),loader);
           }
           else{
               UtilMethods.INSTANCE.NetworkError(DthBookingNow.this,getResources().getString(R.string.network_error_title),getResources().getString(R.string.network_error_message));
           }

       }
       // Setting val before starting the picker is what routes the later "dthbooking" event to
       // this field. The three modes differ only in val and the "from" extra.
       if(view==pack){
           val=1;
           Intent intent = new Intent(DthBookingNow.this,Getdthpack.class);
           intent.putExtra("from","pack");
           intent.putExtra("OPCODE",""+OPCODE);
           startActivity(intent);
       }
        if(view==packagedeta){
            val=2;
            Intent intent = new Intent(DthBookingNow.this,Getdthpack.class);
            intent.putExtra("from","package");
            intent.putExtra("OPCODE",""+OPCODE);
            startActivity(intent);
        }
        if(view==boxtype){
            val=3;
            Intent intent = new Intent(DthBookingNow.this,Getdthpack.class);
            intent.putExtra("from","box");
            intent.putExtra("OPCODE",""+OPCODE);
            startActivity(intent);
        }


    }
}
