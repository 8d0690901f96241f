package com.melvevia.golden_star.Dashboard.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.melvevia.golden_star.DMRReport.ui.SlipActivity;
import com.melvevia.golden_star.R;

import java.lang.reflect.Method;

/**
 * The slip of one card transaction, from the extras MposTransactionAdapter's print button sends.
 * Share sends a picture of it through SlipActivity's share.
 */
public class SlipActivityMpos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpos_slip);
        // The extra keys do not share the views' names: the card-holder line shows
        // "senderMobileNo" and the status line shows "Channel", so the sender must use exactly
        // these keys.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_card_holder_name)).setText(extras.getString("senderMobileNo"));
        ((TextView) findViewById(R.id.tv_card_no)).setText(extras.getString("AccNo"));
        ((TextView) findViewById(R.id.tv_card_type)).setText(extras.getString("cardType"));
        ((TextView) findViewById(R.id.tv_amount)).setText(getResources().getString(R.string.rupiya) + " " + extras.getString("amount"));
        ((TextView) findViewById(R.id.tv_transaction_id)).setText(extras.getString("transaction_id"));
        ((TextView) findViewById(R.id.tv_trans_status)).setText(extras.getString("Channel"));
        ((TextView) findViewById(R.id.tv_date)).setText(extras.getString("date"));
        // Cancel only closes the slip; nothing is saved or returned.
        findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows sharing a file:// Uri on API 24+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // disableDeathOnFileUriExposure is hidden from the public SDK, so it is
                        // looked up by name; if the lookup or call fails, the error is printed and
                        // sharing goes ahead anyway.
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Shares from this activity, so the picture is taken of this slip.
                SlipActivity.shareit(SlipActivityMpos.this, "Card Transaction");
            }
        });
    }
}
