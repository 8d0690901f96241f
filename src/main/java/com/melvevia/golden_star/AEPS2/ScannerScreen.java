/*
 * Lets the user pick a fingerprint scanner type and hands off to the fingerprint capture screen
 * once that scanner's service app is present. onCreate reads the launch extras and pre-checks the
 * radio button for the code stored under "SCANNER" in the DataSource preferences. next() stores
 * the newly chosen code and looks up the service app package for it. If that app is not installed,
 * next() opens its store page. Otherwise it sets the shared "flag_AEPS2" value to "2", starts
 * FingerPrintScreen with the extras and finishes. onResume closes the screen unless that flag
 * holds exactly "1".
 */
package com.melvevia.golden_star.AEPS2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.melvevia.golden_star.R;
import com.tapits.fingpay.FingerPrintScreen;
import com.tapits.fingpay.datacache.DataSource;
import com.tapits.fingpay.utils.Utils;

public class ScannerScreen extends Activity {

    private Context context;
    private DataSource dataSource;
    private RadioGroup radioGroup;
    private Button nextBtn;
    /**
     * type, superMerchId, imei and isIris are filled from the launching intent in onCreate and
     * reused by next() when it builds the capture intent.
     */
    int type;
    private String superMerchId, imei;
    boolean isIris;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the screen only stays open if "flag_AEPS2"
        // already holds exactly "1"; an unset value reads as "" and closes it like any other
        // value.
        if (getSharedPreferences("flag_AEPS2", MODE_PRIVATE).getString("flag", "").equals("1")) {

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_screen);

        context = this;

        dataSource = new DataSource(context);

        radioGroup = (RadioGroup) findViewById(R.id.rg_scanner);

        nextBtn = (Button) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        // Restores the earlier choice: codes "1" to "8" map to the same eight radio buttons that
        // next() writes. A value rejected by Utils.isValidString, or any other code, leaves the
        // group unchecked.
        String selectedScanner = dataSource.shardPreferences.getValue("SCANNER");

        if (Utils.isValidString(selectedScanner)) {

            if (selectedScanner.equalsIgnoreCase("1")) {
                radioGroup.check(R.id.rb_three_m);
            } else if (selectedScanner.equalsIgnoreCase("2")) {
                radioGroup.check(R.id.rb_secugen);
            } else if (selectedScanner.equalsIgnoreCase("3")) {
                radioGroup.check(R.id.rb_precision);
            } else if (selectedScanner.equalsIgnoreCase("4")) {
                radioGroup.check(R.id.rb_mantra);
            } else if (selectedScanner.equalsIgnoreCase("5")) {
                radioGroup.check(R.id.rb_morpho);
            } else if (selectedScanner.equalsIgnoreCase("6")) {
                radioGroup.check(R.id.rb_startek);
            } else if (selectedScanner.equalsIgnoreCase("7")) {
                radioGroup.check(R.id.rb_evolute);
            } else if (selectedScanner.equalsIgnoreCase("8")) {
                radioGroup.check(R.id.rb_tatvik);
            }

        }

        Intent intent = getIntent();
        if (intent != null) {
            // Without these extras, type falls back to 1, superMerchId and imei stay null and
            // isIris stays false.
            type = intent.getIntExtra("TYPE", 1);
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            imei = intent.getStringExtra("IMEI");
            isIris =intent.getBooleanExtra("IS_IRIS",false);
        }

        nextBtn.setText(getString(R.string.done));
    }


    private void next() {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives -1 when no button is checked; that case, and 0, fall
        // through to the toast asking the user to select a scanner.
        if (selectedId != 0 && selectedId != -1) {

            String packageName = null;

            if (selectedId == R.id.rb_three_m) {
                // Codes "1" to "8" match the values read back in onCreate. The stored code changes
                // even when the service app turns out to be missing.
                dataSource.shardPreferences.set("SCANNER", "1");
                packageName = "com.rd.gemalto.com.rdserviceapp";
            } else if (selectedId == R.id.rb_secugen) {
                dataSource.shardPreferences.set("SCANNER", "2");
                packageName = "com.secugen.rdservice";
            } else if (selectedId == R.id.rb_precision) {
                dataSource.shardPreferences.set("SCANNER", "3");
                packageName = "com.precision.pb510.rdservice";
            } else if (selectedId == R.id.rb_mantra) {
                dataSource.shardPreferences.set("SCANNER", "4");
                packageName = "com.mantra.rdservice";
            } else if (selectedId == R.id.rb_morpho) {
                dataSource.shardPreferences.set("SCANNER", "5");
                packageName = "com.scl.rdservice";
            } else if (selectedId == R.id.rb_startek) {
                dataSource.shardPreferences.set("SCANNER", "6");
                packageName = "com.acpl.registersdk";
            } else if (selectedId == R.id.rb_evolute) {
                dataSource.shardPreferences.set("SCANNER", "7");
                packageName = "com.evolute.rdservice";
            } else if (selectedId == R.id.rb_tatvik) {
                dataSource.shardPreferences.set("SCANNER", "8");
                packageName = "com.tatvik.bio.tmf20";
            }

            if (!Utils.appInstalledOrNot(context, packageName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {

                // The preference and the "flag" extra both get "2", so the preference no longer
                // reads "1" for later onResume checks.
                getSharedPreferences("flag_AEPS2", MODE_PRIVATE).edit().putString("flag","2").apply();
                Intent intent = new Intent(context, FingerPrintScreen.class);
                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to
                // FingerPrintScreen, so a result it sets goes back to whoever started
                // ScannerScreen; finish() then drops this screen from the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("TYPE", type);
                intent.putExtra("SUPER_MERCHANTID", superMerchId);
                intent.putExtra("IMEI", imei);
                intent.putExtra("IS_IRIS",false);
                intent.putExtra("flag", "2");
                startActivity(intent);
                finish();
            }

        } else {
            Utils.showToast(context, getString(R.string.sel_scanner));
        }
    }
}
