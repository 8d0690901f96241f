package com.melvevia.golden_star.Recharge.dto;

import android.content.Context;

import com.melvevia.golden_star.Recharge.ui.MobileRecharge;
import com.melvevia.golden_star.Util.FragmentActivityMessage;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.dto.Operator;

import java.util.ArrayList;

/**
 * Row per operator of OperatorFragment; a tap hands the operator to MobileRecharge (mContext) and posts
 * "setValue", which closes the sheet.
 */
public class OperatorAdapter extends ListScreenAdapter {

    public OperatorAdapter(ArrayList<Operator> operatorList, Context mContext) {
        super(operatorList, mContext);
    }

    @Override
    protected void select(Operator operator) {
        ((MobileRecharge) mContext).setOperator(operator);
        GlobalBus.getBus().post(new FragmentActivityMessage("", "setValue"));
    }
}
