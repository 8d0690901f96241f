package com.melvevia.golden_star.Recharge.dto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.MobileRecharge;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.FragmentActivityMessage;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.dto.Operator;

import java.util.ArrayList;

/**
 * Row per operator of OperatorFragment; a tap hands the operator to MobileRecharge (mContext) and posts
 * "setValue", which closes the sheet.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.MyViewHolder> {

    private ArrayList<Operator> operatorList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView opImage;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            opImage = (ImageView) view.findViewById(R.id.opImage);
        }
    }

    public OperatorAdapter(ArrayList<Operator> operatorList, Context mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opertor_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Operator operator = operatorList.get(position);
        holder.title.setText(operator.getOPNAME());
        Glide.with(mContext).load(ApplicationConstant.INSTANCE.baseUrl + operator.getImage()).into(holder.opImage);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MobileRecharge) mContext).setOperator(operator);
                GlobalBus.getBus().post(new FragmentActivityMessage("", "setValue"));
            }
        };
        holder.title.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }
}
