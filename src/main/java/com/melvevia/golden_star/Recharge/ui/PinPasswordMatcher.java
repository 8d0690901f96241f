package com.melvevia.golden_star.Recharge.ui;

import android.support.v7.app.AppCompatActivity;

public class PinPasswordMatcher extends AppCompatActivity {
}
