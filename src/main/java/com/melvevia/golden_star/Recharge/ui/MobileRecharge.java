package com.melvevia.golden_star.Recharge.ui;

import android.support.v7.app.AppCompatActivity;

public class MobileRecharge extends AppCompatActivity {

    public static String mobileType = "";
    public static String mobileFrom = "";
}
