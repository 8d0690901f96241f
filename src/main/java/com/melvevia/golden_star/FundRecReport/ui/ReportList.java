/*
 * Builds one kind of list from the JSON in "response", chosen by "from". Each branch parses its
 * own answer type and turns every entry into four strings for RowAdapter, the first of which is
 * the row's tap id. After that the toolbar, the empty state and the adapter are set up the same
 * way for all three. Row taps do something only for "userlist".
 */
package com.melvevia.golden_star.FundRecReport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.golden_star.CommissionSlab.dto.CommissionSlabObject;
import com.melvevia.golden_star.CommissionSlab.dto.CommissionSlabResponse;
import com.melvevia.golden_star.FundRecReport.dto.FundRecObject;
import com.melvevia.golden_star.FundRecReport.dto.FundRecResponse;
import com.melvevia.golden_star.FundTransfer.FundActivity;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.UserList.dto.UserListObject;
import com.melvevia.golden_star.UserList.dto.UserListReportResponse;
import com.melvevia.golden_star.Util.RowAdapter;

import java.util.ArrayList;

/**
 * One list screen for the JSON in the "response" extra, read as the "from" extra says: "userlist" (child
 * accounts; a tap opens FundActivity for the number), "fundrec" (funds received) or "commission" (slab rows).
 */
public class ReportList extends AppCompatActivity implements RowAdapter.OnRowClick {

    /**
     * Kept in a field because onRowClick decides from it whether a tap opens anything.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        from = getIntent().getStringExtra("from");
        String response = getIntent().getStringExtra("response");
        // Prefix for every amount, the rupee string plus ". ", so 500 shows as the rupee sign
        // followed by ". 500".
        String rs = getString(R.string.rupiya) + ". ";
        Gson gson = new Gson();
        ArrayList<String[]> rows = new ArrayList<>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any value other than "userlist" or "fundrec" falls through to the commission branch, not
        // only "commission".
        if (from.equals("userlist")) {
            toolbar.setTitle("Fund Transfer");
            for (UserListObject user : gson.fromJson(response, UserListReportResponse.class).getTable()) {
                // The mobile number goes first as the tap id that onRowClick hands to
                // FundActivity; it is shown again as the third string.
                rows.add(new String[]{user.getMobileNo(), user.getName(), user.getMobileNo(), "Balance: " + rs + user.getBalance()});
            }
        } else if (from.equals("fundrec")) {
            toolbar.setTitle("Fund Received");
            for (FundRecObject fund : gson.fromJson(response, FundRecResponse.class).getTable()) {
                // The TID is the id here, but taps are ignored for this list.
                rows.add(new String[]{fund.getTID(), fund.getFrom(), rs + fund.getAmount(), fund.getDateTime()});
            }
        } else {
            toolbar.setTitle("Commission Slab");
            for (CommissionSlabObject slab : gson.fromJson(response, CommissionSlabResponse.class).getTable()) {
                // The id is empty, and a commission of 2.5 shows as "2.5 %".
                rows.add(new String[]{"", slab.getOperator(), slab.getCommission() + " %", ""});
            }
        }
        // The toolbar becomes the action bar only after its title is set in the branch above.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // With no rows, no adapter is set: the list is hidden and the "no data" text is shown
        // instead.
        if (rows.size() > 0) {
            recycler_view.setLayoutManager(new LinearLayoutManager(this));
            recycler_view.setAdapter(new RowAdapter(rows, this));
        } else {
            findViewById(R.id.noData).setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRowClick(String id) {
        // Only the user list opens anything; for that list the id is the user's mobile number.
        if (from.equals("userlist")) {
            startActivity(new Intent(this, FundActivity.class).putExtra("mobile_number", id));
        }
    }
}
