package com.melvevia.golden_star.Util.dto;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvevia.golden_star.BankList.BankDetailList;
import java.util.ArrayList;

public class BankDetailRoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BankDetailRoleAdapter(ArrayList<BankDetailUser> list, BankDetailList context) {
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
