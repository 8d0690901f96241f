package com.melvevia.golden_star.Dashboard.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The slip of one card transaction, from the extras MposTransactionAdapter's print button sends.
 * Area 5 finishes it, shareable like SlipActivity.
 */
public class SlipActivityMpos extends AppCompatActivity {
}
