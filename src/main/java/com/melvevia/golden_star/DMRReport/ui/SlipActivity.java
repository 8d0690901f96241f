/*
 * Shows a money-transfer receipt built from the launching Intent's extras and lets the user share
 * a screenshot of it. onCreate inflates the layout, then getIds reads the extras, fills the views
 * and wires the close and share taps. A share tap runs three static helpers in turn: shareit
 * captures the window's root view as a bitmap, saveBitmap writes it as a timestamped PNG to
 * external storage, and sendMail offers that file through a send chooser. Each helper takes an
 * Activity argument rather than using this instance, so it works on whatever screen is passed in.
 */
package com.melvevia.golden_star.DMRReport.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvevia.golden_star.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SlipActivity extends AppCompatActivity {
    TextView tvShare, tvAmount, tvSenderNo, tvOutletName, tvAccountNo, tvTransactionId, tvBankRefNo,
            tvDate, tvBankName, tvVia, tvName, tvOutletMobile, tvEmail;
    /**
     * Each starts as "" but getIds replaces it with the extra's value, which is null when that key
     * was not put in the Intent.
     */
    String amount = "", senderMobileNo = "", outletname = "", AccNo = "", transaction_id = "", liveID = "",
            date = "", BankName = "", Channel = "", Name = "", MobileNo = "", Email = "";
    RelativeLayout rlCancel;
    LinearLayout llVia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmr_report_print_popup);
        // Runs after setContentView, because every findViewById call in getIds needs the inflated
        // layout.
        getIds();
    }

    private void getIds() {
        // The launching Intent must carry an extras Bundle. Some keys differ from the field names:
        // "name", "mobile_no" and "email" feed Name, MobileNo and Email.
        amount = this.getIntent().getExtras().getString("amount");
        senderMobileNo = this.getIntent().getExtras().getString("senderMobileNo");
        AccNo = this.getIntent().getExtras().getString("AccNo");
        transaction_id = this.getIntent().getExtras().getString("transaction_id");
        liveID = this.getIntent().getExtras().getString("liveID");
        date = this.getIntent().getExtras().getString("date");
        BankName = this.getIntent().getExtras().getString("BankName");
        Channel = this.getIntent().getExtras().getString("Channel");
        outletname = this.getIntent().getExtras().getString("outletname");
        Name = this.getIntent().getExtras().getString("name");
        MobileNo = this.getIntent().getExtras().getString("mobile_no");
        Email = this.getIntent().getExtras().getString("email");


        rlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        llVia = (LinearLayout) findViewById(R.id.ll_via);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvSenderNo = (TextView) findViewById(R.id.tv_sender_no);
        tvOutletName = (TextView) findViewById(R.id.tv_outlet_name);
        tvAccountNo = (TextView) findViewById(R.id.tv_account_no);
        tvTransactionId = (TextView) findViewById(R.id.tv_transaction_id);
        tvBankRefNo = (TextView) findViewById(R.id.tv_Bank_ref_no);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvVia = (TextView) findViewById(R.id.tv_via);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOutletMobile = (TextView) findViewById(R.id.tv_outlet_mobile);
        tvEmail = (TextView) findViewById(R.id.tv_email_id);


        tvAmount.setText(amount);
        tvSenderNo.setText(senderMobileNo);
        tvOutletName.setText(outletname);
        tvName.setText(Name);
        tvOutletMobile.setText(MobileNo);
        tvEmail.setText(Email);
        tvAccountNo.setText(AccNo);
        tvTransactionId.setText(transaction_id);
        // The bank reference view shows liveID, not a field named after it.
        tvBankRefNo.setText(liveID);
        // Expects a date with a 'T' between its day and time parts, so "dayTtime" is shown as "day
        // time". A value with no 'T' gives a one-element array, and splitdate[1] then has nothing
        // to read.
        String[] splitdate = date.split("T");
        tvDate.setText(splitdate[0] + " " + splitdate[1]);
        tvBankName.setText(BankName);
        // Channel "2" shows IMPS and "1" shows NEFT. Any other value hides the whole row rather
        // than leaving its label empty.
        if (Channel.equalsIgnoreCase("2")) {
            tvVia.setText("IMPS");
        } else if (Channel.equalsIgnoreCase("1")) {
            tvVia.setText("NEFT");
        } else {
            llVia.setVisibility(View.GONE);
        }
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows sharing a file:// Uri on API 24+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // The method is looked up by name through reflection. Any failure is only
                        // printed, and the share still goes ahead.
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                shareit(SlipActivity.this, "Money Transaction");
            }
        });
    }

    /** Shares a picture of the activity's screen, under the given subject (SlipActivityMpos shares its slip too). */
    public static void shareit(Activity activity, String subject) {
        // The snapshot covers the whole decor view, not just the slip, so anything drawn on top of
        // the window at that moment is in the image.
        View v1 = activity.getWindow().getDecorView().getRootView();
        // getDrawingCache only gives a bitmap while caching is on. The bitmap is therefore made
        // before caching is switched off again.
        v1.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        saveBitmap(activity, bmp, subject);
    }

    public static void saveBitmap(Activity activity, Bitmap bitmap, String subject) {
        Log.v("first", "first");
        // The name has one-second resolution, so two shares in the same second write to the same
        // path and the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String mPath = Environment.getExternalStorageDirectory().toString() + "/" + timeStamp + ".png";
        File imageFile = new File(mPath);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value has no effect on the output.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            Log.v("first", "second");
            // Runs only after the file is written and closed. A failed write is only logged, and
            // no chooser appears.
            sendMail(activity, mPath, subject);
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    public static void sendMail(Activity activity, String path, String subject) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        activity.startActivity(Intent.createChooser(shareIntent, "Share via Bright Comet..."));
    }
}
