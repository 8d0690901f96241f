/*
 * Binds a list of string arrays to a RecyclerView, one report_row view per array. The list is kept
 * by reference, not copied, so changes to it show only after the adapter is notified.
 */
package com.melvevia.golden_star.Util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.golden_star.R;

import java.util.List;

/** Rows of three lines (report_row): {id, title, line2, line3}; a tap hands the id on (if there is a listener). */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

    /**
     * Receives element 0 of the tapped row, which is never displayed.
     */
    public interface OnRowClick {
        void onRowClick(String id);
    }

    private final List<String[]> rows;
    private final OnRowClick listener;

    public RowAdapter(List<String[]> rows, OnRowClick listener) {
        this.rows = rows;
        this.listener = listener;
    }

    /**
     * Caches the three TextViews so each bind skips the findViewById lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title, line2, line3;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            line2 = (TextView) view.findViewById(R.id.line2);
            line3 = (TextView) view.findViewById(R.id.line3);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each array needs at least four entries, or indexing below throws
        // ArrayIndexOutOfBoundsException.
        final String[] row = rows.get(position);
        holder.title.setText(row[1]);
        holder.line2.setText(row[2]);
        holder.line3.setText(row[3]);
        // The listener is fixed per adapter, so either every row gets a click handler or none
        // does; each bind replaces a recycled holder's handler, so a tap always reports the
        // current row's id.
        if (listener != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClick(row[0]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
