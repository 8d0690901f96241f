package com.melvevia.golden_star.BijiliPay;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened after the accept login. Area 7 finishes it: takes an amount, makes the payment and opens
 * BijliPayResponseDetail with the payment's JSON as "response".
 */
public class MenuActivity extends AppCompatActivity {
}
