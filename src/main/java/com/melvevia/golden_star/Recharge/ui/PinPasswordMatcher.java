/*
 * Shows a single PIN field and, on OK, compares it with the PinPassword stored at login, then
 * returns the outcome to the screen that started it.
 */
package com.melvevia.golden_star.Recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.UtilMethods;

/**
 * Asks for the PIN; finishes with result code 3 and the boolean extra "flag": whether it is the stored PIN.
 */
public class PinPasswordMatcher extends AppCompatActivity {

    EditText ed_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        setTitle("Enter PIN");
        ed_pin = findViewById(R.id.ed_pin);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the login preferences, defaulting to empty when no PIN was saved.
                String pin = UtilMethods.INSTANCE.getLoginPref(PinPasswordMatcher.this).getString(ApplicationConstant.INSTANCE.PinPassword, "");
                // An empty stored PIN never matches, so an empty entry cannot pass; the typed
                // input is trimmed before comparing.
                setResult(3, new Intent().putExtra("flag", pin.length() > 0 && pin.equals(ed_pin.getText().toString().trim())));
                finish();
            }
        });
    }
}
