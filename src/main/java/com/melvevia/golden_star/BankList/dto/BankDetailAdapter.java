package com.melvevia.golden_star.BankList.dto;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvevia.golden_star.BankList.BankDetailList;
import com.melvevia.golden_star.Util.dto.BankDetailBank;
import java.util.ArrayList;

public class BankDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BankDetailAdapter(ArrayList<BankDetailBank> list, BankDetailList context) {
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
