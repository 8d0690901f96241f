/*
 * Shows a bottom sheet listing prepaid or postpaid operators, read from a JSON operator list
 * cached in shared preferences. onCreateView binds the views in getIds. getIds copies the category
 * from MobileRecharge.mobileFrom before getOperatorList picks the matching sublist, then attaches
 * an OperatorAdapter only when that sublist is non-empty. The sheet closes when the close row is
 * tapped or when a "setValue" event arrives, and it receives such events only between onResume and
 * onPause.
 */
package com.melvevia.golden_star.Recharge.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.dto.OperatorAdapter;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.FragmentActivityMessage;
import com.melvevia.golden_star.Util.dto.Operator;
import com.melvevia.golden_star.Util.dto.OperatorList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OperatorFragment extends BottomSheetDialogFragment  implements View.OnClickListener {

    RecyclerView recycler_view;
    /**
     * Starts as an empty list, so a category that matches neither branch of getOperatorList leaves
     * size zero and no adapter is attached.
     */
    ArrayList<Operator> operator = new ArrayList<>();
    OperatorList operatorList = new OperatorList();
    OperatorAdapter mAdapter;
    String type = "", from = "";
    RelativeLayout rlCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opeartorlist, container, false);
        getIds(view);

        return view;
    }


    private void getIds(View view)
    {
        rlCancel = view.findViewById(R.id.rl_close);
        recycler_view = view.findViewById(R.id.recycler_view);
        // Both values are static fields on MobileRecharge, so they must be set there before this
        // sheet is created. from has to be read before getOperatorList, because its branch choice
        // depends on it.
        type = MobileRecharge.mobileType;
        from = MobileRecharge.mobileFrom;
        Log.e("From", " "+ from);

        getOperatorList();
        if (operator != null && operator.size() > 0) {
            mAdapter = new OperatorAdapter(operator,getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
        }
        setListners();
    }
    private void setListners()
    {
        rlCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rlCancel) {
            dismiss();
        }

    }

    public void getOperatorList()
    {
        // Mode 0 is MODE_PRIVATE. The cached JSON string is parsed with Gson into an OperatorList.
        // The category match below ignores case, so "Prepaid" and "PREPAID" both pick the prepaid
        // list.
        SharedPreferences pref = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref,0);
        String operatorListString = pref.getString(ApplicationConstant.INSTANCE.operatorListPref,null);
        Gson gson = new Gson();
        operatorList = gson.fromJson(operatorListString,OperatorList.class);
        if (from.equalsIgnoreCase("prepaid")) {
            operator = operatorList.getPrepaidOperator();
        }
        else if (from.equalsIgnoreCase("postpaid")) {
            operator = operatorList.getPostpaidOperator();
        }


    }
    @Override
    public void onPause() {
        // Unregistering here pairs with the register call in onResume, so the subscriber below
        // only gets events while the sheet is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage fragmentActivityMessage) {
        if (fragmentActivityMessage.getFrom().equalsIgnoreCase("setValue")) {
            // Resets the shared category to prepaid before closing, so the next sheet that reads
            // MobileRecharge.mobileFrom in getIds shows prepaid operators.
            MobileRecharge.mobileFrom = "prepaid";
            dismiss();
        }
    }
}
