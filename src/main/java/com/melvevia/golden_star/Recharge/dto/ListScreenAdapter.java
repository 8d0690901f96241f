/*
 * Binds a list of operators to grid cells and routes taps. Each bind sets the name, loads the
 * image from baseUrl plus the operator's image path with Glide, and wires both the title and the
 * cell to select. select is the hook a subclass overrides; OperatorAdapter uses the protected
 * constructor to pass a MobileRecharge instead of an OperatorListScreen.
 */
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
import com.melvevia.golden_star.Recharge.ui.OperatorListScreen;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.dto.Operator;

import java.util.ArrayList;

/**
 * Grid cell per operator of OperatorListScreen (name and image); a tap hands the operator to ItemClick
 * (OperatorAdapter hands it elsewhere).
 */
public class ListScreenAdapter extends RecyclerView.Adapter<ListScreenAdapter.MyViewHolder> {

    private ArrayList<Operator> operatorList;
    protected Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView opImage;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            opImage = (ImageView) view.findViewById(R.id.opImage);
        }
    }

    /**
     * Typed to OperatorListScreen so that the cast in the default select holds.
     */
    public ListScreenAdapter(ArrayList<Operator> operatorList, OperatorListScreen mContext) {
        this(operatorList, (Context) mContext);
    }

    /**
     * Accepts any Context; a subclass that uses it must override select, since the default one
     * casts to OperatorListScreen.
     */
    protected ListScreenAdapter(ArrayList<Operator> operatorList, Context mContext) {
        this.operatorList = operatorList;
        this.mContext = mContext;
    }

    protected void select(Operator operator) {
        ((OperatorListScreen) mContext).ItemClick(operator.getOPNAME(), operator.getOPID(), operator.getImage(), operator.getParam1(),
                operator.getParam2(), operator.getParam3(), operator.getParam4(), operator.getViewBillOP());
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
        // The image path is appended to baseUrl as plain text, so it has to be relative to that
        // address.
        Glide.with(mContext).load(ApplicationConstant.INSTANCE.baseUrl + operator.getImage()).into(holder.opImage);
        // A new listener per bind captures this position's operator, since holders are recycled
        // for other rows.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(operator);
            }
        };
        holder.title.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    /** Shows the given (filtered) list instead. */
    public void filter(ArrayList<Operator> list) {
        // Keeps the given list itself rather than a copy; notifyDataSetChanged then redraws every
        // cell.
        operatorList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }
}
