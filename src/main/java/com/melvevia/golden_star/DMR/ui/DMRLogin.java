/*
 * Signs a money-transfer sender in by mobile number and lists that sender's beneficiaries. The
 * request goes out through UtilMethods, and the answer comes back as a bus message tagged
 * "GetSender", which this screen handles while it is started. The sender number and the
 * beneficiary list from that answer become the state that a later row tap uses. The tap sends the
 * typed amount to that beneficiary, choosing channel 2 when IMPS is checked and 1 otherwise.
 */
package com.melvevia.golden_star.DMR.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvevia.golden_star.DMR.dto.Beneficiary;
import com.melvevia.golden_star.DMR.dto.LoginSenderResponse;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ActivityActivityMessage;
import com.melvevia.golden_star.Util.CustomLoader;
import com.melvevia.golden_star.Util.GlobalBus;
import com.melvevia.golden_star.Util.RowAdapter;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * A sender's mobile number signs the sender in (GetSender) and lists the beneficiaries; a tap on one
 * sends the amount by the chosen channel (SendMoney), which opens the slip.
 */
public class DMRLogin extends AppCompatActivity implements View.OnClickListener, RowAdapter.OnRowClick {
    EditText senderMobile, amount;
    RadioButton imps;
    TextView senderName, noData;
    RecyclerView recycler_view;
    CustomLoader loader;
    /**
     * Empty until a GetSender answer arrives; after that it holds the number that was in the field
     * at that moment.
     */
    String sender = "";
    /**
     * Row positions in the adapter index into this list, so the two are replaced together in the
     * same message.
     */
    ArrayList<Beneficiary> beneficiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_login);
        UtilMethods.INSTANCE.toolbar(this, "Money Transfer");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        senderMobile = (EditText) findViewById(R.id.sender_mobile);
        amount = (EditText) findViewById(R.id.amount);
        imps = (RadioButton) findViewById(R.id.imps);
        senderName = (TextView) findViewById(R.id.sender_name);
        noData = (TextView) findViewById(R.id.noData);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.login).setOnClickListener(this);
        // SendMoney is signed with the key that KeyUpdate stores.
        UtilMethods.INSTANCE.KeyUpdate(this, UtilMethods.INSTANCE.getKeyId(this));
    }

    @Override
    public void onClick(View v) {
        // The number must be exactly 10 characters after trimming; only the length is checked, not
        // whether they are digits.
        if (senderMobile.getText().toString().trim().length() != 10) {
            senderMobile.setError("Please enter valid number!!");
            senderMobile.requestFocus();
        } else {
            loader.show();
            // Asynchronous: the loader stays up until the answer arrives, and the answer reaches
            // onActivityActivityMessage as a "GetSender" message.
            UtilMethods.INSTANCE.GetSender(this, senderMobile.getText().toString().trim(), loader);
        }
    }

    @Override
    public void onRowClick(String id) {
        // The row id is the beneficiary's position written as text when the rows are built, so it
        // parses back into an index for beneficiaries.
        int position = Integer.parseInt(id);
        // Only an empty amount is refused; any non-empty text is sent on as typed.
        if (amount.getText().toString().trim().length() <= 0) {
            amount.setError("Please enter valid amount!!");
            amount.requestFocus();
        } else {
            loader.show();
            // Uses the sender saved from the last answer, not the field's current text, so editing
            // the number after sign-in does not change who sends.
            UtilMethods.INSTANCE.SendMoney(this, sender, beneficiaries.get(position), amount.getText().toString().trim(),
                    imps.isChecked() ? "2" : "1", loader);
        }
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage msg) {
        // Only GetSender answers are handled here; messages with any other tag are ignored by this
        // screen.
        if (msg.getFrom().equalsIgnoreCase("GetSender")) {
            LoginSenderResponse response = new Gson().fromJson(msg.getMessage(), LoginSenderResponse.class);
            // The number is read from the field when the answer arrives, not when the request was
            // sent.
            sender = senderMobile.getText().toString().trim();
            senderName.setText(response.getSenderName());
            beneficiaries = response.getBeneficiary() == null ? new ArrayList<Beneficiary>() : response.getBeneficiary();
            ArrayList<String[]> rows = new ArrayList<>();
            for (Beneficiary b : beneficiaries) {
                // The id is the count of rows built so far, which equals this beneficiary's index;
                // the third beneficiary, for example, gets "2". The fourth string is left empty.
                rows.add(new String[]{"" + rows.size(), b.getName(), b.getBankName() + " " + b.getAccountNo(), ""});
            }
            noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            // A new adapter replaces the old one on every answer, so the list always matches the
            // latest sender.
            recycler_view.setAdapter(new RowAdapter(rows, this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistered in onStop, so answers that arrive while the screen is stopped do not reach
        // it.
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }
}
