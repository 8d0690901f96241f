package com.melvevia.golden_star.Util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.golden_star.R;

import java.util.List;

/** A list of one-line rows (opertor_adapter's title); a tap hands the row's position to the listener. */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.MyViewHolder> {

    public interface OnRowClick {
        void onRowClick(int position);
    }

    private List<String> titles;
    private OnRowClick listener;

    public RowAdapter(List<String> titles, OnRowClick listener) {
        this.titles = titles;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.opertor_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
