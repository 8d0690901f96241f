/*
 * Lists the plans parsed from the "response" extra, one tappable line each. A tap posts the plan's
 * amount on the global bus under the tag "planSelected" and closes the screen. Whichever screen
 * listens for that tag receives the amount.
 */
package com.melvevia.golden_star.BrowsePlan.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.BrowsePlan.dto.ResponsePlan;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.UtilMethods;

import java.util.ArrayList;

/**
 * The plans of the "response" extra (ResponsePlan JSON); a tap posts "planSelected" with the plan's amount and
 * closes.
 */
public class PlanList extends AppCompatActivity {

    ArrayList<ResponsePlan.Plan> plans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        UtilMethods.INSTANCE.toolbar(this, "Plans");
        // Only the plan list is kept from the parsed answer; the status and message are not read
        // here.
        plans = new Gson().fromJson(getIntent().getStringExtra("response"), ResponsePlan.class).getPlans();
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // The "no data" text shows only when the list is empty; the list itself stays in place
        // either way.
        findViewById(R.id.noData).setVisibility(plans.size() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps each inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.opertor_adapter, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The plan is final so the click listener below can capture the plan that belongs
                // to this row.
                final ResponsePlan.Plan plan = plans.get(position);
                TextView title = (TextView) holder.itemView.findViewById(R.id.title);
                // Amount, name and validity are joined behind the rupee string, for example amount
                // 199, name Talk and validity 28 days give the rupee sign, " 199  Talk (28 days)".
                title.setText(getString(R.string.rupiya) + " " + plan.getAmount() + "  " + plan.getName() + " (" + plan.getValidity() + ")");
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The amount goes out as text, exactly as it came in the answer; finish
                        // then returns to the screen that opened this list.
                        GlobalBus.getBus().post(new ActivityActivityMessage("planSelected", plan.getAmount()));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return plans.size();
            }
        });
    }
}
