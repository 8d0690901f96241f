/*
 * Reads a payment option code and opens PaymentTransactionActivity as an EMI payment under that
 * code. It reuses the pos_input layout, changing only its hint and button text, and passes on
 * every extra it was opened with.
 */
package com.melvevia.golden_star.paynear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;

/** A typed payment option code, paid as an EMI through PaymentTransactionActivity with that code as "paymentcode". */
public class EmipaymentwithCode extends AppCompatActivity {
    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_input);
        UtilMethods.INSTANCE.toolbar(this, "EMI with Code");
        code = (EditText) findViewById(R.id.input);
        code.setHint("Payment option code");
        Button pay = (Button) findViewById(R.id.submit);
        pay.setText("Pay");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reader, amount and reference come on from PaynearActivity.
                Intent intent = new Intent(EmipaymentwithCode.this, PaymentTransactionActivity.class);
                // Copied before the puts below, so paymentType and paymentcode override any
                // incoming extras of those names.
                intent.putExtras(getIntent());
                intent.putExtra("paymentType", "EMI");
                // Only surrounding spaces are removed; the text goes on as typed, an empty code
                // included.
                intent.putExtra("paymentcode", code.getText().toString().trim());
                startActivity(intent);
            }
        });
    }
}
