package com.melvevia.golden_star.RechargeReport.ui;

import android.support.v7.app.AppCompatActivity;

public class RechargeReport extends AppCompatActivity {
}
