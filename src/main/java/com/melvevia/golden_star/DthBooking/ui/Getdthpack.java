/*
 * Shows one step of a three-step DTH booking choice (pack, package or box, picked by the from
 * extra) as a list parsed from JSON cached in shared preferences. GetId titles the toolbar, loads
 * the matching list through Gson, and then either fills the RecyclerView with a GetPackAdapter or
 * shows the empty view. ItemClick combines the chosen value with the operator code and the choices
 * stored in preferences, and starts the next lookup through UtilMethods. It then posts a
 * dthbooking message on the global bus and closes the screen.
 */
package com.melvevia.golden_star.DthBooking.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.DthBooking.dto.GetDthBookingPackType;
import com.melvevia.golden_star.DthBooking.dto.PackTypedeta;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Getdthpack extends AppCompatActivity {

    GetPackAdapter mAdapter;
    /**
     * OPCODE is passed to every lookup in ItemClick; from selects the mode and must be pack,
     * package or box for a list to load.
     */
    String OPCODE,packval,packageval,boxval,from;
    RecyclerView recycler_view;
    TextView noData;
    GetDthBookingPackType packResponse;
    ArrayList<PackTypedeta> packList;
    private TextView tvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list_screen);
        GetId();
    }

    private  void GetId() {
        // Both extras are read straight from getExtras(), so the screen must be started with an
        // intent carrying OPCODE and from.
        OPCODE = getIntent().getExtras().getString("OPCODE");
        from = getIntent().getExtras().getString("from");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Matching ignores case, so Pack or BOX select the same modes; any other value leaves the
        // toolbar title unset.
        if(from.equalsIgnoreCase("pack")) {
            toolbar.setTitle("Pack List");
        }else if(from.equalsIgnoreCase("package")) {
            toolbar.setTitle("Package List");

        }else if(from.equalsIgnoreCase("box")){
            toolbar.setTitle("Box List");

        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (TextView) findViewById(R.id.noData);
        // Each loader fills packList from its own preferences key; with an unknown mode none runs,
        // packList stays null and the empty view is shown below.
        if(from.equalsIgnoreCase("pack")) {
            GetPackList();
        }else if(from.equalsIgnoreCase("package")) {
            GetPackageList();
        }else if(from.equalsIgnoreCase("box")){
            GetBoxList();
        }
        // The list is shown only when it has at least one entry; the adapter also receives this
        // activity and the mode.
        if (packList != null && packList.size() > 0){
            noData.setVisibility(View.GONE);
            mAdapter = new GetPackAdapter(packList,this,from);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);

        }else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the cached response and keeps only its pack-type list; the package and box loaders
     * below do the same with their own keys and getters.
     */
    public void GetPackList(){

        SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String collectionresponse = settings.getString(ApplicationConstant.INSTANCE.setDthBookingPack, null);
        Log.e("here","log : "+collectionresponse);
        Gson gson = new Gson();
        packResponse = gson.fromJson(collectionresponse, GetDthBookingPackType.class);
        packList = packResponse.getPackType();

    }

    public void GetPackageList(){
        SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String collectionresponse = settings.getString(ApplicationConstant.INSTANCE.setDthBookingPackage, null);
        Log.e("here","log : "+collectionresponse);
        Gson gson = new Gson();
        packResponse = gson.fromJson(collectionresponse, GetDthBookingPackType.class);
        packList = packResponse.getPackage();
    }

    public void GetBoxList(){
        SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String collectionresponse = settings.getString(ApplicationConstant.INSTANCE.setDthBookingbox, null);
        Log.e("here","log : "+collectionresponse);
        Gson gson = new Gson();
        packResponse = gson.fromJson(collectionresponse, GetDthBookingPackType.class);
        // Only the box loader catches exceptions here. On failure packList keeps its earlier
        // value, which is null on first load, so the empty view is shown.
        try{
        packList = packResponse.getBoxType();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().isRegistered(this);

    }
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * The parameter shadows the packval field, and only the pack branch copies it there. Every
     * branch posts a dthbooking message carrying the chosen value and starts the next request.
     */
    public void ItemClick(String packval) {

        Log.e("packtype","packtype "+packval+"  OPCODE "+OPCODE);
        if(from.equalsIgnoreCase("pack")) {
            ActivityActivityMessage msg = new ActivityActivityMessage("dthbooking", ""+packval);
            GlobalBus.getBus().post(msg);
            this.packval = packval;
            UtilMethods.INSTANCE.packdetaselect(Getdthpack.this,this.packval);
            UtilMethods.INSTANCE.GetDthBookingPackage(Getdthpack.this,""+OPCODE,""+this.packval);

        }
        else if(from.equalsIgnoreCase("package")) {
            packageval = packval;
            UtilMethods.INSTANCE.Packageval(Getdthpack.this,packageval);
            // The pack value is read back from preferences under packvalseclect because the pack
            // step's instance has already called finish, so its field is gone.
            SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            String packvalseclect= settings.getString(ApplicationConstant.INSTANCE.packvalseclect, null);
            // Concatenating with an empty string turns a missing saved value into the text null,
            // so the request then receives "null" rather than a null reference.
            UtilMethods.INSTANCE.GetDthBookingBoxType(Getdthpack.this,""+OPCODE,""+packvalseclect,""+packageval);
            ActivityActivityMessage msg = new ActivityActivityMessage("dthbooking", ""+packval);
            GlobalBus.getBus().post(msg);

        } else if(from.equalsIgnoreCase("box")){
            boxval = packval;
            SharedPreferences settings = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            String packvalseclect= settings.getString(ApplicationConstant.INSTANCE.packvalseclect, null);
            // Box mode needs all three choices: pack and package come from preferences, and the
            // box comes from this click.
            String packageval= settings.getString(ApplicationConstant.INSTANCE.Packageval, null);
            UtilMethods.INSTANCE.GetDthBookingAmount(Getdthpack.this,""+OPCODE,""+packvalseclect,""+packageval,""+boxval);
            ActivityActivityMessage msg = new ActivityActivityMessage("dthbooking", ""+packval);
            GlobalBus.getBus().post(msg);
        }
        // finish runs in every mode, including an unrecognised one, so each selection screen
        // closes after one tap.
        finish();
    }
}
