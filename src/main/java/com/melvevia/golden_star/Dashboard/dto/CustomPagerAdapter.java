/*
 * Pages through banners, one image per page. Each page inflates a fresh view and has Glide load
 * the banner's Url into it. The view itself serves as the page key that the pager hands back on
 * removal.
 */
package com.melvevia.golden_star.Dashboard.dto;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvevia.golden_star.R;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    private ArrayList<Banner> list;
    private Context context;

    /**
     * Keeps the given list itself, so the page count follows that list.
     */
    public CustomPagerAdapter(ArrayList<Banner> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching because the view is added to the container by hand two lines
        // below, and a view can have only one parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        Glide.with(context).load(list.get(position).getUrl()).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be cast back and
        // removed.
        container.removeView((View) object);
    }
}
