/*
 * Exercises money movement through the UI against the test server: fund transfer from a
 * distributor to a child, the fund-received and commission reports, moving POS money into another
 * wallet, and a payment request. Helpers chain the screens. tile taps a dashboard tile and opens
 * the ReportList it starts, child taps a row and opens FundActivity, and send fills the amount,
 * submits and feeds back a PIN result without running the PIN screen. alertAfter remembers the
 * dialog on top before acting, so an older alert is not mistaken for the new one. Balances are
 * read from the server's state as two-decimal strings.
 */
package com.melvevia.golden_star.FundTransfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.BankList.BankDetailList;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.FundRecReport.ui.ReportList;
import com.melvevia.golden_star.PaymentRequest.PaymentRequest;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.PinPasswordMatcher;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import b2bstub.State;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundsTest extends AppTestBase {

    /**
     * Mobile number of the distributor's first child row; the same user signs in later to read the
     * fund-received report.
     */
    private static final String CHILD = "9800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the action and returns the text of the SweetAlertDialog it leads to. */
    private static String alertAfter(Runnable action) {
        // An older SweetAlertDialog may still be the latest one, so the wait below asks for a
        // different dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A holder exists only after the list has its data and has laid out that position, which
        // can happen after the screen opens.
        await(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(Activity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    private static int count(Activity a) {
        // Counts the adapter's items rather than laid-out rows, so rows off screen are included.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private DashboardActivity signIn(String mobile, String password) {
        DashboardActivity d = login(mobile, password);
        // Sign-in counts as finished only once the balance is stored, so later balance checks
        // start from a settled value.
        await(() -> new Preferences(d).get(ApplicationConstant.INSTANCE.balancePref) != null);
        return d;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = awaitStarted(from);
        // A wrong screen fails here on its class name, before the intent is opened.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static ReportList tile(DashboardActivity d, int tile) {
        d.findViewById(tile).performClick();
        return next(d, ReportList.class);
    }

    /** Taps a child row. */
    private static FundActivity child(ReportList list, int i) {
        row(list, i).performClick();
        return next(list, FundActivity.class);
    }

    /** Enters the amount, submits, answers the PIN screen as PinPasswordMatcher does; the alert's text. */
    private static String send(FundActivity fund, String amount, boolean pinOk) {
        ((EditText) fund.findViewById(R.id.txttranferAmount)).setText(amount);
        fund.findViewById(R.id.btnPaymentSubmit).performClick();
        // The PIN screen is not run: its intent is taken from Robolectric's list of started
        // activities and a result is delivered directly.
        Intent pin = shadowOf(fund).getNextStartedActivity();
        assertEquals(PinPasswordMatcher.class.getName(), pin.getComponent().getClassName());
        // Result code 3 is the one PinPasswordMatcher sets, as RechargeTest asserts; the flag
        // extra says whether the PIN matched.
        return alertAfter(() -> shadowOf(fund).receiveResult(pin, 3, new Intent().putExtra("flag", pinOk)));
    }

    private String balance(String mobile, String wallet) {
        return server.state().balance(mobile, wallet);
    }

    @Test
    public void fundTransferToAChildAfterThePinMovesMoneyAndClearsTheForm() {
        ReportList list = tile(signIn(DISTRIBUTOR, DISTRIBUTOR_PASS), R.id.fund_tran);
        assertEquals(2, count(list));
        assertEquals("Anil Verma", rowText(list, 0, R.id.title));
        FundActivity fund = child(list, 0);
        assertEquals(CHILD, text(fund, R.id.number));
        // A distributor gets no wallet choice, unlike the retailer case further down.
        assertEquals(View.GONE, fund.findViewById(R.id.wallet).getVisibility());
        // Distributor prepaid 10000.00 − 500 = 9500.00 and child 200.00 + 500 = 700.00; the alert
        // shows the amount with two decimals.
        assertTrue(send(fund, "500", true).contains("500.00"));
        assertEquals("9500.00", balance(DISTRIBUTOR, State.PREPAID));
        assertEquals("700.00", balance(CHILD, State.PREPAID));
        // The amount field is emptied after a successful transfer.
        assertEquals("", text(fund, R.id.txttranferAmount));
        // The stored balance is then refreshed to the new figure.
        await(() -> new Preferences(fund).get(ApplicationConstant.INSTANCE.balancePref).contains("9500.00"));
    }

    @Test
    public void emptyAmountIsRefusedAndAWrongPinStopsTheTransfer() {
        FundActivity fund = child(tile(signIn(DISTRIBUTOR, DISTRIBUTOR_PASS), R.id.fund_tran), 1);
        fund.findViewById(R.id.btnPaymentSubmit).performClick();
        // An empty amount only sets a field error, and the PIN screen is never started.
        assertNotNull(((EditText) fund.findViewById(R.id.txttranferAmount)).getError());
        assertNull(shadowOf(fund).getNextStartedActivity());
        // A wrong PIN stops the transfer, so nothing reaches the server's transfer list.
        assertEquals("Incorrect PIN", send(fund, "100", false));
        assertTrue(server.state().transfers.isEmpty());
    }

    @Test
    public void tooLargeAmountAndUnknownChildAreRefusedWithoutMovingMoney() {
        ReportList list = tile(signIn(DISTRIBUTOR, DISTRIBUTOR_PASS), R.id.fund_tran);
        // 20000 exceeds the distributor's 10000.00 prepaid balance.
        assertEquals("Insufficient Prepaid balance", send(child(list, 0), "20000", true));
        // Opened straight from an intent, skipping the list, to send to a number that is not the
        // distributor's child.
        FundActivity other = open(FundActivity.class, new Intent().putExtra("mobile_number", RETAILER));
        assertEquals("Unknown child number", send(other, "100", true));
        // Neither refusal changes a balance.
        assertEquals("10000.00", balance(DISTRIBUTOR, State.PREPAID));
        assertEquals("1500.00", balance(RETAILER, State.PREPAID));
        assertTrue(server.state().transfers.isEmpty());
    }

    @Test
    public void walletChoiceShowsForAUserWithAUtilityWallet() {
        signIn(RETAILER, RETAILER_PASS);
        // The wallet choice is shown because the signed-in retailer has a utility wallet, whatever
        // number is receiving.
        FundActivity fund = open(FundActivity.class, new Intent().putExtra("mobile_number", CHILD));
        assertEquals(View.VISIBLE, fund.findViewById(R.id.wallet).getVisibility());
    }

    @Test
    public void fundReceivedListsTheUsersIncomingTransfersNewestFirst() {
        ReportList list = tile(signIn(DISTRIBUTOR, DISTRIBUTOR_PASS), R.id.fund_tran);
        // Sends 100, then 250 to CHILD and 50 to the second child, so CHILD's report lists only
        // two rows.
        send(child(list, 0), "100", true);
        send(child(list, 0), "250", true);
        send(child(list, 1), "50", true);
        ReportList received = tile(signIn(CHILD, "kid1@123"), R.id.fund_rec_report);
        assertEquals(2, count(received));
        // Newest first: the 250 sent second is row 0, and the title pairs the sender's name with
        // the sender's number.
        assertEquals("Deepa Sharma (" + DISTRIBUTOR + ")", rowText(received, 0, R.id.title));
        assertEquals("Rs. 250.00", rowText(received, 0, R.id.line2));
        assertEquals("Rs. 100.00", rowText(received, 1, R.id.line2));
        // line3 is only checked to be filled in.
        assertFalse(rowText(received, 1, R.id.line3).isEmpty());
    }

    @Test
    public void emptyFundReceivedReportShowsNoData() {
        ReportList received = tile(signIn(RETAILER, RETAILER_PASS), R.id.fund_rec_report);
        // With no incoming transfers, noData is shown and the list is hidden.
        assertEquals(View.VISIBLE, received.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void commissionListsTheSlabRowsOfTheUsersRole() {
        ReportList list = tile(signIn(RETAILER, RETAILER_PASS), R.id.commission);
        // The retailer's role has four slab rows; rates are shown with two decimals and a percent
        // sign.
        assertEquals(4, count(list));
        assertEquals("Star Mobile", rowText(list, 0, R.id.title));
        assertEquals("2.50 %", rowText(list, 0, R.id.line2));
    }

    private static Dialog addWalletDialog(DashboardActivity d) {
        // Reads the latest dialog right after the click, so the click must show it at once.
        d.findViewById(R.id.add_wallet).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addToWalletMovesPosMoneyToTheChosenWallet() {
        DashboardActivity d = signIn(RETAILER, RETAILER_PASS);
        Dialog dialog = addWalletDialog(d);
        // Picks the utility wallet as the target.
        dialog.findViewById(R.id.utility).performClick();
        ((EditText) dialog.findViewById(R.id.amount)).setText("2000");
        assertTrue(alertAfter(() -> dialog.findViewById(R.id.okButton).performClick()).contains("2000.00"));
        // The input dialog is dismissed once the transfer succeeds.
        assertFalse(dialog.isShowing());
        // POS 2500.00 − 2000 = 500.00 and utility 500.00 + 2000 = 2500.00; the labels are matched
        // by their endings because only the figures are fixed here.
        await(() -> text(d, R.id.pos).endsWith(". 500.00") && text(d, R.id.utility).endsWith(". 2500.00"));
        // The prepaid wallet stays at 1500.00.
        assertEquals("1500.00", balance(RETAILER, State.PREPAID));
    }

    @Test
    public void addToWalletRefusesSmallOrNonNumericAmountsAndTooLittlePosMoney() {
        Dialog dialog = addWalletDialog(signIn(RETAILER, RETAILER_PASS));
        EditText amount = dialog.findViewById(R.id.amount);
        // An empty value, a non-numeric value and 1999 are refused at the field, while 2000 passes
        // in the test above.
        for (String text : new String[]{"", "abc", "1999"}) {
            // The error is cleared first, so each check sees the error from this attempt and not
            // one left over.
            amount.setError(null);
            amount.setText(text);
            dialog.findViewById(R.id.okButton).performClick();
            assertNotNull(text, amount.getError());
            // No new dialog appears; the refusal stays on the field.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
        amount.setText("3000");
        // 3000 exceeds the 2500.00 POS balance, which stays unchanged.
        assertEquals("Insufficient POS wallet balance", alertAfter(() -> dialog.findViewById(R.id.okButton).performClick()));
        assertEquals("2500.00", balance(RETAILER, State.MPOS));
    }

    private static String pick(PaymentRequest form, int picker, String mode) {
        // Taps a picker, checks the mode passed in "from", chooses row 0 of BankDetailList and
        // returns the value the form's field then shows.
        form.findViewById(picker).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(mode, intent.getStringExtra("from"));
        BankDetailList list = open(BankDetailList.class, intent);
        row(list, 0).performClick();
        // Choosing a row closes the list screen.
        assertTrue(list.isFinishing());
        return text(form, picker);
    }

    @Test
    public void paymentRequestWithPickedBankAndRoleIsSentAndRecorded() {
        DashboardActivity d = signIn(RETAILER, RETAILER_PASS);
        d.findViewById(R.id.payment_request).performClick();
        PaymentRequest form = next(d, PaymentRequest.class);
        // Waits until the bank list is stored, so the bank picker has rows to show.
        await(() -> new Preferences(form).get(ApplicationConstant.INSTANCE.bankDetailListPref) != null);
        // Index 2 of the server's first bank row is the value the bank picker fills in, and the
        // request records it as AccountNo.
        String account = server.state().banks.get(0)[2];
        assertEquals(account, pick(form, R.id.bank, "bank"));
        assertEquals("Admin", pick(form, R.id.requestedTo, "role"));
        ((EditText) form.findViewById(R.id.amount)).setText("5000");
        ((EditText) form.findViewById(R.id.transactionId)).setText("UTR778");
        assertTrue(alertAfter(() -> form.findViewById(R.id.submit).performClick()).contains("5000.00"));
        Map<String, Object> request = server.state().payRequests.get(0);
        assertEquals(account, request.get("AccountNo"));
        assertEquals("UTR778", request.get("TransactionID"));
        // The request is recorded against the prepaid wallet.
        assertEquals(State.PREPAID, request.get("Wallet"));
    }
}
