package com.melvevia.golden_star.PSA.ui;

import android.support.v7.app.AppCompatActivity;

public class PSARegistration extends AppCompatActivity {
}
