package com.melvevia.golden_star.Recharge.dto;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvevia.golden_star.Recharge.ui.OperatorListScreen;
import com.melvevia.golden_star.Util.dto.Operator;
import java.util.ArrayList;

public class ListScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ListScreenAdapter(ArrayList<Operator> list, OperatorListScreen context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void filter(ArrayList<Operator> list) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
