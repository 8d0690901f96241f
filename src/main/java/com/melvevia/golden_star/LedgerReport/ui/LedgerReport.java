/*
 * Shows either the POS transactions or one of the ledger-style reports, chosen by "from". POS
 * transactions go to MposTransactionAdapter as parsed. Every other value is parsed as a
 * LedgerReportResponse and flattened into read-only RowAdapter rows. The empty state is then
 * decided from the adapter's count, which works for both kinds.
 */
package com.melvevia.golden_star.LedgerReport.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.golden_star.LedgerReport.dto.Ledger;
import com.melvevia.golden_star.LedgerReport.dto.LedgerReportResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.RowAdapter;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.paynear.dto.MposTransactionResponse;
import com.melvevia.golden_star.paynear.ui.MposTransactionAdapter;

import java.util.ArrayList;

/**
 * The ledger, POS ledger and settlement reports, and the POS transactions: the answer's JSON comes in the
 * extra "response", the report's name (the title) in "from".
 */
public class LedgerReport extends AppCompatActivity {
    /**
     * The only "from" value that selects the POS transaction list; every other value is read as a
     * ledger answer.
     */
    public static final String POS_TRANSACTIONS = "POS Transactions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        String from = getIntent().getStringExtra("from");
        String response = getIntent().getStringExtra("response");
        UtilMethods.INSTANCE.toolbar(this, from);
        RecyclerView.Adapter adapter;
        // The constant goes first so that a missing "from" extra simply falls through to the
        // ledger branch.
        if (POS_TRANSACTIONS.equals(from)) {
            adapter = new MposTransactionAdapter(new Gson().fromJson(response, MposTransactionResponse.class).getMposTransaction(), this);
        } else {
            String rs = getString(R.string.rupiya) + " ";
            ArrayList<String[]> rows = new ArrayList<>();
            for (Ledger entry : new Gson().fromJson(response, LedgerReportResponse.class).getLedger()) {
                // A ledger entry of type Credit, wallet Main, amount 100, remark Topup and balance
                // 600 becomes "Credit - Main" over "100 - Topup (Balance 600)" after the rupee
                // string, with the date as the fourth string.
                rows.add(new String[]{"", entry.getType() + " - " + entry.getWallet(),
                        rs + entry.getAmount() + " - " + entry.getRemark() + " (Balance " + entry.getBalance() + ")", entry.getDate()});
            }
            // The ids are empty and no click listener is passed, so these rows are for reading
            // only.
            adapter = new RowAdapter(rows, null);
        }
        // The adapter's own count serves both adapter types, so one check sets the "no data" text
        // and the list's visibility.
        boolean empty = adapter.getItemCount() == 0;
        findViewById(R.id.noData).setVisibility(empty ? View.VISIBLE : View.GONE);
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setVisibility(empty ? View.GONE : View.VISIBLE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
    }
}
