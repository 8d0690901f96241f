package com.melvevia.golden_star.paynear.ui;

import android.support.v7.app.AppCompatActivity;

/** EMI plans for the amount; a tap starts PaymentTransactionActivity with paymentType "EMI", the plan as "vo" and paymentcode "emilist". Area 6 finishes it. */
public class EmiPayment extends AppCompatActivity {
}
