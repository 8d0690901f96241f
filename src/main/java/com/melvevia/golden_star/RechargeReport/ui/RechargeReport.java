/*
 * Shows recharge rows in one list, in one of two modes chosen by the "response" extra. In search
 * mode the list starts empty; the search button sends LastRechargeStatus, and the answer comes
 * back on the global bus to be parsed and shown. In dispute mode the filter is hidden and the
 * extra's JSON is shown at once. show turns each row into four display strings for RowAdapter.
 */
package com.melvevia.golden_star.RechargeReport.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvevia.golden_star.DisputeReport.dto.DisputeResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.RechargeReport.dto.RechargeReportResponse;
import com.melvevia.golden_star.RechargeReport.dto.RechargeStatus;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.RowAdapter;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Recharge report. With the extra "response" "specific" it searches a number's recharges between two dates
 * (LastRechargeStatus, answer posted from "rechargeReport"); otherwise "response" is a DisputeReport answer
 * whose disputed recharges are listed.
 */
public class RechargeReport extends AppCompatActivity implements View.OnClickListener {
    EditText number, fromDate, toDate;
    RecyclerView recycler_view;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_report);
        String response = getIntent().getStringExtra("response");
        // Any value other than "specific" selects dispute mode and is parsed as JSON.
        boolean specific = "specific".equals(response);
        number = (EditText) findViewById(R.id.number);
        fromDate = (EditText) findViewById(R.id.from_date);
        toDate = (EditText) findViewById(R.id.to_date);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        UtilMethods.INSTANCE.toolbar(this, specific ? "Recharge Report" : "Dispute Report");
        findViewById(R.id.search).setOnClickListener(this);
        if (!specific) {
            findViewById(R.id.ll_filter).setVisibility(View.GONE);
            show(new Gson().fromJson(response, DisputeResponse.class).getDispute());
        }
    }

    @Override
    public void onClick(View v) {
        // The number and dates are sent trimmed and unchecked; empty values go out as they are.
        if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            // Made uncancelable after it is shown; LastRechargeStatus receives the loader.
            loader.setCancelable(false);
            UtilMethods.INSTANCE.LastRechargeStatus(this, number.getText().toString().trim(),
                    fromDate.getText().toString().trim(), toDate.getText().toString().trim(), loader);
        } else {
            UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.network_error_title),
                    getResources().getString(R.string.network_error_message));
        }
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage msg) {
        // The sender is matched ignoring case, and the message is the answer's JSON text.
        if (msg.getFrom().equalsIgnoreCase("rechargeReport")) {
            show(new Gson().fromJson(msg.getMessage(), RechargeReportResponse.class).getRechargeStatus());
        }
    }

    private void show(ArrayList<? extends RechargeStatus> list) {
        // Exactly one of noData and the list is visible.
        findViewById(R.id.noData).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recycler_view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // Each amount is prefixed by the rupiya string and a space.
        String rs = getString(R.string.rupiya) + " ";
        ArrayList<String[]> rows = new ArrayList<>();
        for (RechargeStatus r : list) {
            // The first cell, used as the row id in OtherServicesList, is left empty here and the
            // listener is null. E.g. amount "10", status "SUCCESS" and id "T1" give a third cell
            // of the rupiya string followed by " 10 - SUCCESS - T1".
            rows.add(new String[]{"", r.getNumber() + " - " + r.getOperator(),
                    rs + r.getAmount() + " - " + r.getStatus() + " - " + r.getTransactionid(), r.getDate()});
        }
        recycler_view.setAdapter(new RowAdapter(rows, null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against a second registration on later onStart calls; registration lasts until
        // onDestroy.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }
}
