/*
 * Asks the payment SDK for the EMI plans for the amount this screen was opened with, lists them,
 * and on a tap opens a payment of the chosen plan. The SDK answers through the handler. On SUCCESS
 * it stores the plans and sets a fresh PlanAdapter; otherwise it shows the message and hides the
 * list. PlanAdapter reads plans at bind time and calls pay, which forwards this screen's extras.
 */
package com.melvevia.golden_star.paynear.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;

import java.util.ArrayList;

/** EMI plans for the amount; a tap starts PaymentTransactionActivity with paymentType "EMI", the plan as "vo" and paymentcode "emilist". */
public class EmiPayment extends AppCompatActivity implements PaymentTransactionConstants {
    RecyclerView recycler_view;
    TextView noData;
    ArrayList<AcquirerEmiDetailsVO> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        UtilMethods.INSTANCE.toolbar(this, "EMI Plans");
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        noData = (TextView) findViewById(R.id.noData);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The handler already exists here because field initialisers run before onCreate; a
        // missing amount extra passes null to the SDK.
        new PaymentInitialization(this).getEMIDetails(handler, getIntent().getStringExtra("amount"));
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                // A SUCCESS message must carry an ArrayList of plans; the unchecked cast throws if
                // obj is anything else.
                plans = (ArrayList<AcquirerEmiDetailsVO>) msg.obj;
                recycler_view.setAdapter(new PlanAdapter());
            } else {
                // Every other code counts as failure, and obj is expected to be the message text.
                noData.setText((String) msg.obj);
                noData.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        }
    };

    /** Pays the plan with the reader, amount and reference this screen was opened with. */
    private void pay(AcquirerEmiDetailsVO plan) {
        Intent intent = new Intent(this, PaymentTransactionActivity.class);
        // The extras are copied first so the three puts below replace any same-named extras
        // brought in.
        intent.putExtras(getIntent());
        intent.putExtra("paymentType", "EMI");
        intent.putExtra("vo", plan);
        intent.putExtra("paymentcode", "emilist");
        startActivity(intent);
    }

    class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.Row> {
        class Row extends RecyclerView.ViewHolder {
            TextView title;

            Row(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.opertor_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            final AcquirerEmiDetailsVO plan = plans.get(position);
            row.title.setText(plan.getBankName() + ": " + plan.getTenure() + " months at " + plan.getInterestRate() + "%");
            // Set on every bind, so a recycled row pays the plan at its new position rather than
            // the one it showed before.
            row.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay(plan);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This is zero until the first SUCCESS, because plans starts empty.
            return plans.size();
        }
    }
}
