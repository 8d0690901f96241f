/*
 * Lists the available services and opens the chosen one's form. Each service becomes a row whose
 * id is its list position. A tap turns that id back into an index and calls ServiceFields with
 * that service's id and operator name while the loader shows.
 */
package com.melvevia.golden_star.OtherServices;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.RowAdapter;
import com.melvevia.golden_star.Util.UtilMethods;

import java.util.ArrayList;

/** The services of the "response" extra (OtherServicesResponse); a tap loads that service's form. */
public class OtherServicesList extends AppCompatActivity implements RowAdapter.OnRowClick {
    ArrayList<ServicesObject> services = new ArrayList<>();
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_report);
        UtilMethods.INSTANCE.toolbar(this, "Other Services");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        OtherServicesResponse response = new Gson().fromJson(getIntent().getStringExtra("response"), OtherServicesResponse.class);
        // A missing service list keeps the empty list, so the noData view shows.
        if (response.getServices() != null) {
            services = response.getServices();
        }
        ArrayList<String[]> rows = new ArrayList<>();
        for (ServicesObject s : services) {
            // The id is the row count before adding, i.e. the row's own index: the third service
            // gets "2".
            rows.add(new String[]{"" + rows.size(), s.getOperator(), "", ""});
        }
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.noData).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new RowAdapter(rows, this));
    }

    @Override
    public void onRowClick(String id) {
        // Parses the id built in onCreate; it stays valid only while services keeps the order used
        // for the rows.
        int position = Integer.parseInt(id);
        loader.show();
        UtilMethods.INSTANCE.ServiceFields(this, services.get(position).getId(), services.get(position).getOperator(), loader);
    }
}
