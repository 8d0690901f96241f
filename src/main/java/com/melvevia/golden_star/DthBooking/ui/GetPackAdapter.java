/*
 * Lists PackTypedeta rows in a RecyclerView for the Getdthpack pick screen. The from mode picks
 * which field each row shows: "pack" shows PackType, "package" shows Package and "box" shows
 * BoxType. Tapping a row's title hands that same value to Getdthpack.ItemClick.
 */
package com.melvevia.golden_star.DthBooking.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvevia.golden_star.DthBooking.dto.PackTypedeta;
import com.melvevia.golden_star.R;

import java.util.ArrayList;

public class GetPackAdapter extends RecyclerView.Adapter<GetPackAdapter.MyViewHolder> {

    private ArrayList<PackTypedeta> packList;
    private Context mContext;


    /**
     * The "" default is always replaced by the constructor argument.
     */
    String from="";
    /**
     * Holds a row's title and image views, found once per inflated row, so binding does not search
     * the layout again.
     */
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
     * mContext must be a Getdthpack, because the tap handlers cast it. from must be non-null,
     * since equalsIgnoreCase is called on it. packList must be non-null, since its size is
     * taken.
     */
    public GetPackAdapter(ArrayList<PackTypedeta> packList, Context mContext,String from) {
        this.packList = packList;
        this.mContext = mContext;
        this.from=from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attach false leaves adding the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opertor_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item is captured as final so each tap handler reports this row's own value. A reused
        // holder gets a new listener on every bind.
        final PackTypedeta pack = packList.get(position);

        // Matching ignores case, so "Box" selects the box branch. If from matches none of the
        // three, the title text and tap handler are not set in this bind.
        if(from.equalsIgnoreCase("pack")){
            holder.title.setText(pack.getPackType());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Getdthpack) mContext).ItemClick(pack.getPackType());
                }
            });
        }else if(from.equalsIgnoreCase("package")){
            holder.title.setText(pack.getPackage());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Getdthpack) mContext).ItemClick(pack.getPackage());
                }
            });
        }else if(from.equalsIgnoreCase("box")){
            holder.title.setText(pack.getBoxType());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Getdthpack) mContext).ItemClick(pack.getBoxType());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows packList directly. An empty list shows no rows.
        return packList.size();
    }
}
