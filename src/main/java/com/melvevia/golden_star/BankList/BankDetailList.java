/*
 * Shows either a bank detail list or a role list, both taken from one cached JSON reply in shared
 * preferences. The "from" extra picks the mode: "bank" in any letter case parses Table1 into
 * BankDetailAdapter, and any other value parses Table into BankDetailRoleAdapter. The same test
 * sets the toolbar title. When a row is chosen, AdapterClicked posts the id on GlobalBus, tagged
 * by mode, and closes the screen.
 */
package com.melvevia.golden_star.BankList;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.BankList.dto.BankDetailAdapter;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.dto.BankDetailBank;
import com.melvevia.golden_star.Util.dto.BankDetailResponse;
import com.melvevia.golden_star.Util.dto.BankDetailRoleAdapter;
import com.melvevia.golden_star.Util.dto.BankDetailUser;

import java.util.ArrayList;

public class BankDetailList  extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    RecyclerView recycler_view;
    BankDetailAdapter mAdapter;
    BankDetailRoleAdapter mAdapterRole;
    LinearLayoutManager mLayoutManager;
    CustomLoader loader = null;
    String response = "";
    TextView noData;
    ArrayList<BankDetailBank> transactionsObjects = new ArrayList<>();
    ArrayList<BankDetailUser> transactionsUser = new ArrayList<>();
    BankDetailResponse transactions = new BankDetailResponse();
    /**
     * "bank" matched case-insensitively selects bank mode, and every other string selects role
     * mode, in onCreate and in AdapterClicked alike.
     */
    String from = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        // The launching intent must carry a "from" string extra: with no extras, or no such key,
        // this line or the first equalsIgnoreCase call throws a NullPointerException.
        from = getIntent().getExtras().getString("from");
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        noData = (TextView) findViewById(R.id.noData);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(from.equalsIgnoreCase("bank")) {
            toolbar.setTitle("Bank Detail's");
        }else{
            toolbar.setTitle("Role's");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        SharedPreferences prefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        // Both modes read the same cached JSON under bankDetailListPref, and only the part parsed
        // from it differs. When nothing is cached the default null is passed on to the parser.
        String retrivedJsonArray = prefs.getString(ApplicationConstant.INSTANCE.bankDetailListPref, null);
        if(from.equalsIgnoreCase("bank")) {
            dataParse(retrivedJsonArray);
        }else{
            dataParseRole(retrivedJsonArray);
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Replaces transactions with the parsed reply and shows its Table1 entries. An empty list
     * hides the recycler view and shows the noData text instead. Each call installs a fresh
     * adapter and layout manager.
     */
    public void dataParse(String response){
        Gson gson = new Gson();
        transactions = gson.fromJson(response,BankDetailResponse.class );
        transactionsObjects = transactions.getTable1();
        if(transactionsObjects.size()>0) {
            noData.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            mAdapter = new BankDetailAdapter(transactionsObjects, BankDetailList.this);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
        }else{
            noData.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }
    /**
     * Same steps as dataParse, except it reads Table, keeps the list in transactionsUser and binds
     * BankDetailRoleAdapter.
     */
    public void dataParseRole(String response){
        Gson gson = new Gson();
        transactions = gson.fromJson(response,BankDetailResponse.class );
        transactionsUser = transactions.getTable();
        if(transactionsUser.size()>0) {
            noData.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            mAdapterRole = new BankDetailRoleAdapter(transactionsUser, BankDetailList.this);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapterRole);
        }else{
            noData.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }
    /**
     * Posts the chosen id on the shared bus, tagged "bankSelected" in bank mode or
     * "bankSelectedRole" otherwise, then finishes this screen. id + "" leaves a string unchanged
     * but turns a null id into the text "null".
     */
    public void AdapterClicked(String id){
        if(from.equalsIgnoreCase("bank")) {
            ActivityActivityMessage activityMessage = new ActivityActivityMessage(id + "", "bankSelected");
            GlobalBus.getBus().post(activityMessage);
        }else{
            ActivityActivityMessage activityMessage1 = new ActivityActivityMessage(id + "", "bankSelectedRole");
            GlobalBus.getBus().post(activityMessage1);
        }
        finish();
    }
}
