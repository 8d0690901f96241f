/*
 * Full-screen operator picker for one service category, named by the "from" intent extra. onCreate
 * reads that extra, then GetId sets up the toolbar, loads the cached operator list from shared
 * preferences through getOperatorList, and shows that category's operators in a two-column grid.
 * ItemClick, given a tapped operator, either starts a DTH booking lookup or opens RechargeActivity
 * with the operator's details. A toolbar search view narrows the grid by operator name, always
 * filtering against the full list held in operator.
 */
package com.melvevia.golden_star.Recharge.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.dto.ListScreenAdapter;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.UtilMethods;
import com.melvevia.golden_star.Util.dto.Operator;
import com.melvevia.golden_star.Util.dto.OperatorList;

import java.util.ArrayList;

public class OperatorListScreen extends AppCompatActivity {

    RecyclerView recycler_view;
    /**
     * Holds the full list for the chosen category. The search filter reads it on every keystroke
     * and gives the adapter a new subset, so this list itself is not narrowed.
     */
    ArrayList<Operator> operator = new ArrayList<>();
    OperatorList operatorList = new OperatorList();
    ListScreenAdapter mAdapter;
    String type = "", from = "";
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);
        // The extras must carry a "from" string. It picks the category in getOperatorList and is
        // later forwarded to RechargeActivity as ProviderName.
        from = getIntent().getExtras().getString("from");
        GetId();
    }

    private void GetId()
    {
        // Built once here and reused by ItemClick for the DTH booking request.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        recycler_view = findViewById(R.id.recycler_view0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Operator");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getOperatorList();
        // When the category has no operators, no adapter is set and mAdapter stays null, which the
        // search listener checks before filtering.
        if (operator != null && operator.size() > 0) {
            mAdapter = new ListScreenAdapter(operator,this);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
        }
    }

    public void getOperatorList()
    {
        SharedPreferences pref = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref,0);
        String operatorListString = pref.getString(ApplicationConstant.INSTANCE.operatorListPref,null);
        Gson gson = new Gson();
        // Each check below is a separate if rather than else-if, but the strings are distinct, so
        // at most one matches. For example, from = "dth" matches "DTH" ignoring case and selects
        // getDthOperator().
        operatorList = gson.fromJson(operatorListString,OperatorList.class);

            if (from.equalsIgnoreCase("Prepaid")) {
                operator = operatorList.getPrepaidOperator();
            }
            if (from.equalsIgnoreCase("Postpaid")) {
                operator = operatorList.getPostpaidOperator();
            }
            // These two categories assign nothing, so operator stays the empty list from the field
            // initializer and the grid gets no adapter.
            if (from.equalsIgnoreCase("Data Card Prepaid")) {
            }
            if (from.equalsIgnoreCase("Data Card Postpaid")) {
            }
            if (from.equalsIgnoreCase("DTH")) {
                operator = operatorList.getDthOperator();
            }
            if (from.equalsIgnoreCase("Electricity")) {
                operator = operatorList.getElectricityOperator();
            }
            if (from.equalsIgnoreCase("Landline")) {
                operator = operatorList.getLandlineOperator();
            }
            if (from.equalsIgnoreCase("Gas")) {
                operator = operatorList.getGasOperator();
            }
            if (from.equalsIgnoreCase("Insurance")) {
                operator = operatorList.getInsuranceOperator();
            }
            if (from.equalsIgnoreCase("dthbooking")) {
                operator = operatorList.getDTHBookingOperator();
            }

    }

    /**
     * Called with the tapped operator. "dthbooking" stays
     * on this screen and fetches pack types. Every other category opens RechargeActivity with the
     * operator's fields.
     */
    public void ItemClick(String operatorName,int operatorId,String urlImage,String param1,String param2,String param3,String param4,String viewBillop) {

        Log.e("Click", " name: "+operatorName+", id: "+operatorId+", url: "+urlImage+", param1: "+param1+", param2: "+param2+", param3: "+param3);
        // The comparison ignores case, so "DTHBooking" also takes this branch.
        if (from.equalsIgnoreCase("dthbooking")) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // The operator id is sent as a string to both calls. The second call also receives
                // the loader that was just shown, made non-cancellable.
                UtilMethods.INSTANCE.Dthselectoperater(this,""+operatorId);
                UtilMethods.INSTANCE.GetDthBookingPackType(this,""+operatorId,loader);
            } else {
                UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        } else {
            // These extra keys must match the ones read in RechargeActivity.GetValues.
            // ProviderName carries the category exactly as received, and RechargeActivity compares
            // it to "Electricity" and "Gas" with case, but to "DTH" without case.
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("selected", operatorName);
            intent.putExtra("selectedId", String.valueOf(operatorId));
            intent.putExtra("param1", param1);
            intent.putExtra("param2", param2);
            intent.putExtra("param3", param3);
            intent.putExtra("param4", param4);
            intent.putExtra("viewBillop", viewBillop);
            intent.putExtra("url", urlImage);
            intent.putExtra("ProviderName", from);
            startActivity(intent);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("query", query);
                // Returning false leaves submit handling to the SearchView itself, since filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("query", newText);
                // Filtering is a case-insensitive substring match on the operator name. Each pass
                // starts from the full list, so deleting characters widens the result. An empty
                // query matches every operator. A category with no operators has no list to filter.
                if (mAdapter == null) {
                    return true;
                }
                String text = newText.toLowerCase();
                ArrayList<Operator> newList = new ArrayList<>();
                for (Operator op :  operator) {
                    String name = op.getOPNAME().toLowerCase();
                    if (name.contains(text)) {
                        newList.add(op);
                    }
                }
                mAdapter.filter(newList);
                return true;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
