package com.melvevia.golden_star.paynear.ui;

import android.support.v7.app.AppCompatActivity;

/** A typed payment option code, paid as an EMI through PaymentTransactionActivity with that code as "paymentcode". Area 6 finishes it. */
public class EmipaymentwithCode extends AppCompatActivity {
}
