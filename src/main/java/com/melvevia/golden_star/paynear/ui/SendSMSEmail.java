/*
 * Takes a mobile number or e-mail, builds a text receipt from the HostResponse it was given, and
 * hands it to whichever app accepts the matching smsto or mailto link. The typed input picks the
 * route. Without a response, nothing is validated or sent.
 */
package com.melvevia.golden_star.paynear.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;
import com.pnsol.sdk.vo.HostResponse;

/** Sends the receipt of the "response" extra (a HostResponse) to a typed number or e-mail through the SMS or mail app. */
public class SendSMSEmail extends AppCompatActivity {
    EditText to;
    HostResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_input);
        UtilMethods.INSTANCE.toolbar(this, "Send Receipt");
        response = (HostResponse) getIntent().getSerializableExtra("response");
        to = (EditText) findViewById(R.id.input);
        to.setHint("Mobile number or e-mail");
        Button send = (Button) findViewById(R.id.submit);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    private void send() {
        // TransactionDetails passes the host's answer of the transaction it shows; null without one.
        if (response == null) {
            Toast.makeText(this, "No receipt to send yet", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = to.getText().toString().trim();
        Uri uri;
        // Exactly ten digits picks SMS: 9876543210 becomes smsto:9876543210, while +919876543210
        // fails here and, not being an e-mail, gets the error below.
        if (address.matches("[0-9]{10}")) {
            uri = Uri.parse("smsto:" + address);
        } else if (Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            uri = Uri.parse("mailto:" + address);
        } else {
            to.setError("Enter a 10 digit mobile number or an e-mail");
            return;
        }
        // Concatenation turns a null getter result into the word null, so a missing RRN prints
        // "RRN: null"; the currency sign comes from the string resources.
        String receipt = "Card payment receipt\nCard holder: " + response.getCardHolderName()
                + "\nTransaction ID: " + response.getTransactionId() + "\nAmount: " + getString(R.string.rupiya)
                + " " + response.getAmount() + "\nRRN: " + response.getRRN() + "\nDate: " + response.getDate();
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // Both the SMS body and the mail text are set, so the same intent fills in whichever app
        // opens.
        intent.putExtra("sms_body", receipt);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Card payment receipt");
        intent.putExtra(Intent.EXTRA_TEXT, receipt);
        startActivity(intent);
    }
}
