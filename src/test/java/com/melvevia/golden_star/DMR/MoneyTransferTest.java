/*
 * Exercises the money-transfer flow. A retailer opens DMRLogin from the dashboard, signs a sender
 * in, and sends an amount to the first beneficiary; the result is checked both in the B2B server's
 * State and on SlipActivity. signIn waits for the registration key before tapping login, and send
 * waits until the beneficiary list holds two entries before typing the amount and tapping the
 * first one. A refusal must show the server's message and leave both transfers and balance
 * untouched.
 */
package com.melvevia.golden_star.DMR;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.DMR.ui.DMRLogin;
import com.melvevia.golden_star.DMRReport.ui.SlipActivity;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import b2bstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTransferTest extends AppTestBase {
    /**
     * Sender known to the server, with two beneficiaries.
     */
    static final String SENDER = "9123456789";

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest SweetAlertDialog, "" while the latest dialog is another. */
    public static String dialogText() {
        // Reads content_text from whatever dialog is latest; a dialog without that view gives an
        // empty string, so awaits on the text keep polling.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return t == null ? "" : t.getText().toString();
    }

    /** Opens DMRLogin from the dashboard tile and signs the sender in (once the key is stored). */
    private DMRLogin signIn(String sender) {
        Activity dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.money_trans).performClick();
        DMRLogin dmr = open(DMRLogin.class, awaitStarted(dashboard));
        // The tap must come only after getRegKey returns a key, so the test waits for the key
        // first.
        await(() -> UtilMethods.INSTANCE.getRegKey(dmr) != null);
        ((EditText) dmr.findViewById(R.id.sender_mobile)).setText(sender);
        dmr.findViewById(R.id.login).performClick();
        return dmr;
    }

    private static void send(DMRLogin dmr, String amount) {
        RecyclerView list = dmr.findViewById(R.id.recycler_view);
        // Waiting for exactly two items makes sure the list is filled before its first row is
        // tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) dmr.findViewById(R.id.amount)).setText(amount);
        list.getChildAt(0).performClick();
    }

    @Test
    public void senderListsBeneficiariesAndSendingOpensTheSlip() {
        DMRLogin dmr = signIn(SENDER);
        await(() -> ((RecyclerView) dmr.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("Mohan Das", text(dmr, R.id.sender_name));
        ((RadioGroup) dmr.findViewById(R.id.imps).getParent()).getChildAt(1).performClick(); // NEFT
        // NEFT is recorded as channel 1; sending 250 from the 1500.00 prepaid balance leaves
        // 1250.00.
        send(dmr, "250");
        Intent intent = awaitStarted(dmr);
        State.Transfer t = server.state().moneyTransfers.get(0);
        assertEquals("250.00", t.amount);
        assertEquals("1", t.channel);
        assertEquals("1250.00", server.state().balance(RETAILER, State.PREPAID));

        SlipActivity slip = open(SlipActivity.class, intent);
        // The slip shows the amount as typed, without decimals, although the server stores 250.00;
        // the date has its T replaced by a space.
        assertEquals("250", text(slip, R.id.tv_amount));
        assertEquals(SENDER, text(slip, R.id.tv_sender_no));
        assertEquals("123456789012", text(slip, R.id.tv_account_no));
        assertEquals(t.id, text(slip, R.id.tv_transaction_id));
        assertEquals(t.bankRef, text(slip, R.id.tv_Bank_ref_no));
        assertEquals(t.date.replace('T', ' '), text(slip, R.id.tv_date));
        assertEquals("State Bank", text(slip, R.id.tv_bank_name));
        assertEquals("NEFT", text(slip, R.id.tv_via));
        assertEquals("Ravi Mobile Point", text(slip, R.id.tv_outlet_name));

        // Sharing starts a chooser whose send intent carries a stream URI to a non-empty file.
        slip.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(slip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void refusalsShowTheStandInsMessageAndMoveNoMoney() {
        DMRLogin dmr = signIn(SENDER);
        // 1500.01 is 0.01 above the 1500.00 balance, so the server refuses it, no slip opens and
        // the balance stays.
        send(dmr, "1500.01");
        await(() -> dialogText().equals("Insufficient balance"));
        assertNull(shadowOf(dmr).getNextStartedActivity());
        assertTrue(server.state().moneyTransfers.isEmpty());
        assertEquals("1500.00", server.state().balance(RETAILER, State.PREPAID));

        ((EditText) dmr.findViewById(R.id.sender_mobile)).setText("9000000000");
        dmr.findViewById(R.id.login).performClick();
        await(() -> dialogText().equals("Sender 9000000000 is not registered"));
    }
}
