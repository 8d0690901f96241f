package com.melvevia.golden_star.AEPS2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.melvevia.golden_star.R;
import com.tapits.fingpay.datacache.DataSource;

/**
 * The AEPS form, opened for a result with the merchant extras: transaction type, Aadhaar, mobile and
 * amount, stored for the scanner in DataSource ("AADHAAR_NUMBER", "MOBILE_NUMBER", "AMOUNT"). Then
 * "flag_AEPS2" is set to "1" and ScannerScreen opens with "TYPE"; its result is forwarded to the caller.
 */
public class HomeScreen extends AppCompatActivity {

    private RadioGroup type;
    private EditText aadhaar, mobile, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_home);

        type = (RadioGroup) findViewById(R.id.rg_type);
        aadhaar = (EditText) findViewById(R.id.aadhaar);
        mobile = (EditText) findViewById(R.id.mobile);
        amount = (EditText) findViewById(R.id.amount);
        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceed();
            }
        });
    }

    private void proceed() {
        DataSource.Store store = new DataSource(this).shardPreferences;
        store.set("AADHAAR_NUMBER", aadhaar.getText().toString().trim());
        store.set("MOBILE_NUMBER", mobile.getText().toString().trim());
        store.set("AMOUNT", amount.getText().toString().trim());
        getSharedPreferences("flag_AEPS2", MODE_PRIVATE).edit().putString("flag", "1").apply();

        Intent intent = new Intent(this, ScannerScreen.class);
        intent.putExtras(getIntent());
        // the radio buttons stand in the order of the TYPE codes 1 to 4
        intent.putExtra("TYPE", type.indexOfChild(findViewById(type.getCheckedRadioButtonId())) + 1);
        // ScannerScreen forwards it again, so FingerPrintScreen's result reaches this screen's caller
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
