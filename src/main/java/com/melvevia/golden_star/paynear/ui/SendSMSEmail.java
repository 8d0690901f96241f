package com.melvevia.golden_star.paynear.ui;

import android.support.v7.app.AppCompatActivity;

/** Sends the receipt of the "response" extra (a HostResponse) to a typed number or e-mail. Area 6 finishes it. */
public class SendSMSEmail extends AppCompatActivity {
}
