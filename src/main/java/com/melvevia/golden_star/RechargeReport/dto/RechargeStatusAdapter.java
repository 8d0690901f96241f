package com.melvevia.golden_star.RechargeReport.dto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.golden_star.R;

import java.util.ArrayList;

/** A row per recharge (or disputed recharge): number and operator, amount, status and id, date. */
public class RechargeStatusAdapter extends RecyclerView.Adapter<RechargeStatusAdapter.MyViewHolder> {
    private ArrayList<? extends RechargeStatus> list;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, amount, detail, date;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            amount = (TextView) view.findViewById(R.id.amount);
            detail = (TextView) view.findViewById(R.id.detail);
            date = (TextView) view.findViewById(R.id.date);
        }
    }

    public RechargeStatusAdapter(ArrayList<? extends RechargeStatus> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargeStatus item = list.get(position);
        holder.title.setText(item.getNumber() + " - " + item.getOperator());
        holder.amount.setText(mContext.getResources().getString(R.string.rupiya) + " " + item.getAmount());
        holder.detail.setText(item.getStatus() + " - " + item.getTransactionid());
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
