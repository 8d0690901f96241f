package com.melvevia.golden_star.PaymentRequest;

import android.support.v7.app.AppCompatActivity;

public class PaymentRequest extends AppCompatActivity {
}
