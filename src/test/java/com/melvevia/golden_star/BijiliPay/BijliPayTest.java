/*
 * Runs the app's BijliPay point-of-sale flow end to end. A retailer signs in and taps the POS
 * tile, the app signs its mapped terminal in to the accept server, MenuActivity takes an amount,
 * and BijliPayResponseDetail shows the result. The tests cover the stored terminal id and SDK
 * user, a refused terminal sign-in, a payment with its receipt email and its upload to the B2B
 * server, an offline result kept in the local database, and a refused amount. The helpers chain
 * together: mapTerminal feeds menu, which feeds pay.
 */
package com.melvevia.golden_star.BijiliPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.Preferences;
import com.melvevia.golden_star.Util.dto.FeedReaderDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import cn.pedant.SweetAlert.R.id;
import cn.pedant.SweetAlert.SweetAlertDialog;
import de.evlabex.accept.sdk.AcceptSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BijliPayTest extends AcceptTestBase {

    /**
     * Retailer account whose terminal maps to T100.
     */
    private static final String CHILD = "9800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in as a retailer whose terminal the stand-in maps to BijliPay and taps the POS tile. */
    private Activity mapTerminal(String mobile, String password) {
        Activity dashboard = login(mobile, password);
        dashboard.findViewById(R.id.mpos).performClick();
        return dashboard;
    }

    private MenuActivity menu() {
        // The dashboard must start MenuActivity; if it starts any other screen, the check fails
        // before that screen is opened.
        Intent intent = awaitStarted(mapTerminal(CHILD, "kid1@123"));
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        return open(MenuActivity.class, intent);
    }

    /** Types the amount, pays and returns the result screen's intent. */
    private Intent pay(MenuActivity menu, String amount) {
        ((EditText) menu.findViewById(R.id.amount)).setText(amount);
        menu.findViewById(R.id.sale).performClick();
        return awaitStarted(menu);
    }

    @Test
    public void mappedTerminalSignsInAndOpensMenu() {
        MenuActivity menu = menu();
        assertEquals("T100", new Preferences(menu).get(ApplicationConstant.INSTANCE.TerminalId));
        assertEquals(7, AcceptSDK.getUserId());
        // Exactly one SDK token was issued, and it belongs to terminal T100.
        assertEquals(Collections.singletonList(accept.terminals.get("T100")), new ArrayList<>(accept.tokens.values()));
    }

    @Test
    public void refusedSignInShowsLoginErrorAndDropsTheLoader() {
        // This account's terminal sign-in is refused with 401; the error dialog carries the SDK's
        // Code and HTTP status, and dismissing it must leave no loader over the screen.
        mapTerminal("9800000003", "kid3@123");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Error", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("Code: Unauthorized") && message.contains("Http status: 401"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNoLoaderShowing();
    }

    @Test
    public void paymentShowsResultAndEmailsReceipt() {
        // Paying 1500 lowers T100's card balance to 18500.00, so it started at 20000.00; the
        // amount is shown with two decimals.
        BijliPayResponseDetail detail = open(BijliPayResponseDetail.class, pay(menu(), "1500"));
        assertEquals("1500.00", text(detail, R.id.tv_amount));
        assertEquals("Asha Patel", text(detail, R.id.tv_card_holder_name));
        assertEquals("TXN100001", text(detail, R.id.tv_tran_id));
        // The RRN on screen must be the one the server generated for payment P1.
        assertEquals(accept.payments.get("P1").get("rrn"), text(detail, R.id.tv_rrn));
        assertEquals("APPROVED", text(detail, R.id.tv_transaction_status));
        assertEquals("18500.00", accept.terminals.get("T100").cardBalance.toPlainString());
        // The receipt email and the upload to the B2B server happen after the screen opens, so
        // both are awaited rather than checked at once.
        await(() -> accept.receipts.size() == 1);
        assertArrayEquals(new String[]{"P1", "alert@receipts.example"}, accept.receipts.get(0));
        await(() -> server.state().cardTransactions(CHILD).size() == 1);
        Map<String, String> uploaded = server.state().cardTransactions(CHILD).get(0);
        // The uploaded record joins the SDK transaction id, the terminal, the amount and the
        // Bijlipay method.
        assertEquals("TXN100001 T100 1500.00 Bijlipay", uploaded.get("transactionid") + " " + uploaded.get("terminalid")
                + " " + uploaded.get("amount") + " " + uploaded.get("paymentmethod"));
    }

    @Test
    public void offlineResultIsStoredWithTheMappedTerminalId() throws Exception {
        // The payment itself goes through online; only the network is removed before the result
        // screen opens, so that screen takes its offline path.
        Intent result = pay(menu(), "250");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BijliPayResponseDetail detail = open(BijliPayResponseDetail.class, result);
        // Offline, the screen shows a SweetAlertDialog and writes the result into
        // mpos_transaction.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        try (FeedReaderDbHelper db = new FeedReaderDbHelper(detail); Cursor c = db.getReadableDatabase()
                .rawQuery("SELECT type, amount, response, mobile, vendor FROM mpos_transaction", null)) {
            // The first row must be this sale, and its response JSON keeps the mapped terminal id.
            assertTrue(c.moveToFirst());
            assertEquals("Sale", c.getString(0));
            assertEquals("250.00", c.getString(1));
            JSONObject response = new JSONObject(c.getString(2));
            assertEquals("T100", response.getString("terminalID"));
            assertEquals("EV10000007", response.getString("ABC"));
            assertEquals(CHILD, c.getString(3));
            assertEquals("Bijlipay", c.getString(4));
        }
    }

    @Test
    public void refusedPaymentShowsSdkMessage() {
        MenuActivity menu = menu();
        ((EditText) menu.findViewById(R.id.amount)).setText("0");
        menu.findViewById(R.id.sale).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        TextView content = ShadowDialog.getLatestDialog().findViewById(id.content_text);
        assertEquals("The request is not valid.", content.getText().toString());
        assertTrue(accept.payments.isEmpty());
    }
}
