package com.melvevia.golden_star.Dashboard.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melvevia.golden_star.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The slip of one card transaction, from the extras MposTransactionAdapter's print button sends.
 * Share sends a picture of it, as SlipActivity does.
 */
public class SlipActivityMpos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpos_slip);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_card_holder_name)).setText(extras.getString("senderMobileNo"));
        ((TextView) findViewById(R.id.tv_card_no)).setText(extras.getString("AccNo"));
        ((TextView) findViewById(R.id.tv_card_type)).setText(extras.getString("cardType"));
        ((TextView) findViewById(R.id.tv_amount)).setText(getResources().getString(R.string.rupiya) + " " + extras.getString("amount"));
        ((TextView) findViewById(R.id.tv_transaction_id)).setText(extras.getString("transaction_id"));
        ((TextView) findViewById(R.id.tv_trans_status)).setText(extras.getString("Channel"));
        ((TextView) findViewById(R.id.tv_date)).setText(extras.getString("date"));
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
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                shareit();
            }
        });
    }

    public void shareit() {
        View v1 = getWindow().getDecorView().getRootView();
        Bitmap bmp = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
        v1.draw(new Canvas(bmp));
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File imageFile = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Card Transaction");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
