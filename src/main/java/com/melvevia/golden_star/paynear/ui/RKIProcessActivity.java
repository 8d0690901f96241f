package com.melvevia.golden_star.paynear.ui;

import android.support.v7.app.AppCompatActivity;

/** Key injection on the reader given in "macAddress", with the result shown. Area 6 finishes it. */
public class RKIProcessActivity extends AppCompatActivity {
}
