package com.melvevia.golden_star.Recharge.dto;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import android.content.Context;

import com.melvevia.golden_star.Util.dto.Operator;
import java.util.ArrayList;

public class OperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OperatorAdapter(ArrayList<Operator> list, Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
