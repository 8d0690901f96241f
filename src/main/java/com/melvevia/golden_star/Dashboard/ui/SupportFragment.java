/*
 * Shows the support screen by inflating the support layout and looking up its logo, email and
 * phone views. Once the host activity exists, it locks that activity to portrait and titles its
 * action bar "Support".
 */
package com.melvevia.golden_star.Dashboard.ui;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvevia.golden_star.R;

public class SupportFragment extends Fragment {
    ImageView logo;
    TextView email,phone;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_support, viewGroup, false);
        // The views can only be found after inflation, because findViewById searches the freshly
        // inflated tree.
        GetID(view);
        return view;
    }

    private void GetID(View view) {
        logo = (ImageView) view.findViewById(R.id.logo);
        email = (TextView) view.findViewById(R.id.email);
        phone = (TextView) view.findViewById(R.id.phone);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Support");
        super.onActivityCreated(savedInstanceState);
    }
}
