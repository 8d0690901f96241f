/*
 * Drives the report screens reached from the retailer dashboard against the test server and checks
 * what each one shows. Most tests seed or change the server state, log in, then call tap(), which
 * clicks a tile, checks which screen was started and opens it. rows() then reads the row texts.
 * Server refusals and network failures are read from the newest SweetAlertDialog through alert().
 * The POS tests also send a receipt SMS, which the server records, and open the printable slip to
 * share its picture.
 */
package com.melvevia.golden_star.Reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.Dashboard.ui.SlipActivityMpos;
import com.melvevia.golden_star.LedgerReport.ui.LedgerReport;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.RechargeReport.ui.RechargeReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import b2bstub.State;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTestBase {

    /** Taps a dashboard tile and opens the screen it starts. */
    private static <T extends Activity> T tap(DashboardActivity dashboard, int tile, Class<T> screen) {
        dashboard.findViewById(tile).performClick();
        Intent intent = awaitStarted(dashboard);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The text of the view in each shown row of the list. */
    private static List<String> rows(Activity screen, int id) {
        // Collects the given view's text from each row the RecyclerView has laid out, top to
        // bottom. With no rows it returns an empty list.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls getChildCount() would be 0. The 4000-pixel height leaves room for every row
        // these tests expect, and only rows that fit are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Text of a TextView on the screen. It throws a ClassCastException if the id belongs to some
     * other kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Report requests can finish after the click returns, so this waits until the newest dialog is
     * a SweetAlertDialog and then reads its message body.
     */
    private static String alert() {
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void ledgerTilesListTheirWalletsEntries() {
        // Each balance in the expectations is the wallet's balance after that entry. The prepaid
        // balance reads 1400.00 after a 100 debit, so it held 1500.00 before. The MPOS balance is
        // 3000.00 after the 700 debit, so it was 3700.00 before that debit and 2500.00 before the
        // 1200 credit.
        State st = server.state();
        st.debit(RETAILER, State.PREPAID, new BigDecimal("100"), "Recharge 9123456780");
        st.credit(RETAILER, State.MPOS, new BigDecimal("1200"), "Card payment TXN000101");
        st.debit(RETAILER, State.MPOS, new BigDecimal("700"), "Settled to prepaid");
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);

        LedgerReport ledger = tap(dashboard, R.id.ledger, LedgerReport.class);
        assertEquals("Ledger", ((AppCompatActivity) ledger).getSupportActionBar().getTitle());
        // The prepaid ledger shows only the prepaid debit. The MPOS credit and debit do not appear
        // in it.
        assertEquals(asList("Rs 100.00 - Recharge 9123456780 (Balance 1400.00)"), rows(ledger, R.id.line2));
        // The MPOS ledger lists both MPOS entries, the later debit above the earlier credit.
        assertEquals(asList("Debit - Mpos", "Credit - Mpos"), rows(tap(dashboard, R.id.pos_ledger, LedgerReport.class), R.id.title));
        // The settlement report lists only the MPOS debit, not the credit.
        LedgerReport settlement = tap(dashboard, R.id.mpossettlementreport, LedgerReport.class);
        assertEquals(asList("Rs 700.00 - Settled to prepaid (Balance 3000.00)"), rows(settlement, R.id.line2));
    }

    @Test
    public void emptyReportShowsNoData() {
        // No entries are seeded here, so the settlement report comes back empty.
        LedgerReport settlement = tap(login(RETAILER, RETAILER_PASS), R.id.mpossettlementreport, LedgerReport.class);
        // An empty result shows the noData view and hides the list completely, rather than leaving
        // an empty list on screen.
        assertEquals(View.VISIBLE, settlement.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, settlement.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void disputeTileListsOnlyDisputedRecharges() {
        // Only the first recharge is flagged as disputed. The second has the flag left unset and
        // must not appear in the report.
        server.state().addRecharge(RETAILER, "9000000001", "Wave Telecom", new BigDecimal("20"), "Pending").disputed = true;
        server.state().addRecharge(RETAILER, "9000000002", "Wave Telecom", new BigDecimal("30"), "Success");
        RechargeReport report = tap(login(RETAILER, RETAILER_PASS), R.id.dispute, RechargeReport.class);
        assertEquals("Dispute Report", ((AppCompatActivity) report).getSupportActionBar().getTitle());
        // The dispute screen reuses the recharge report screen but hides its search filter.
        assertEquals(View.GONE, report.findViewById(R.id.ll_filter).getVisibility());
        // The second expected row is not added in this test, so it comes from a disputed recharge
        // already in the server state.
        assertEquals(asList("9000000001 - Wave Telecom", "9123456780 - Star Mobile"), rows(report, R.id.title));
    }

    /**
     * Fills in the number and from-date fields and clicks search. An empty from-date sets no lower
     * date bound.
     */
    private static void search(RechargeReport report, String number, String from) {
        ((EditText) report.findViewById(R.id.number)).setText(number);
        ((EditText) report.findViewById(R.id.from_date)).setText(from);
        report.findViewById(R.id.search).performClick();
    }

    @Test
    public void specificReportListsTheSearchedNumbersRecharges() {
        RechargeReport report = tap(login(RETAILER, RETAILER_PASS), R.id.specific_report, RechargeReport.class);
        search(report, "9123456780", "");
        // The search runs asynchronously, so this polls until the list has laid out the expected
        // number of rows.
        await(() -> rows(report, R.id.line2).size() == 2);
        // newest first; the child account's recharge of the same number is not the user's
        assertEquals(asList("Rs 49.00 - Failed - RC1003", "Rs 199.00 - Success - RC1001"), rows(report, R.id.line2));
        // The first row's third line holds the time stamp of the newest matching recharge.
        assertEquals("2024-06-01 09:05:00", rows(report, R.id.line3).get(0));
    }

    @Test
    public void specificReportDateRangeAndNoMatch() {
        RechargeReport report = tap(login(RETAILER, RETAILER_PASS), R.id.specific_report, RechargeReport.class);
        // The from-date is later than the older recharge and earlier than the newer one, so only
        // one row is expected.
        search(report, "9123456780", "2024-05-10");
        await(() -> rows(report, R.id.line2).size() == 1);
        assertEquals(asList("Rs 49.00 - Failed - RC1003"), rows(report, R.id.line2));
        // A second search on the same screen replaces the earlier results. A number with no
        // recharges leaves noData showing and the list hidden.
        search(report, "9000000009", "");
        await(() -> report.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void posTransactionsSendReceiptSmsOnlyFromApprovedRows() {
        LedgerReport list = tap(login(RETAILER, RETAILER_PASS), R.id.pos_report, LedgerReport.class);
        // The declined transaction is listed above the approved one, so the approved row is at
        // child index 1.
        assertEquals(asList("DECLINED", "APPROVED"), rows(list, R.id.status));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Declined rows hide their SMS button, so only an approved row can send a receipt.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.smsButton).getVisibility());
        rv.getChildAt(1).findViewById(R.id.smsButton).performClick();
        // The SMS button opens a dialog for the customer's number. Its OK button submits whatever
        // is typed into ed_pin.
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.ed_pin)).setText("9000011111");
        numberDialog.findViewById(R.id.but_ok).performClick();
        // The server's answer is shown in a SweetAlertDialog, and the number dialog is expected to
        // close as well.
        assertEquals("Receipt sent to 9000011111", alert());
        assertFalse(numberDialog.isShowing());
        // Each recorded SMS is an array holding the recipient number first and the message body
        // second.
        String[] sms = server.state().sms().get(0);
        assertEquals("9000011111", sms[0]);
        assertTrue(sms[1], sms[1].contains("Rs 1200.00 APPROVED, transaction TXN000101"));
    }

    @Test
    public void refusedReceiptSmsShowsWhyAndClosesTheDialog() {
        LedgerReport list = tap(login(RETAILER, RETAILER_PASS), R.id.pos_report, LedgerReport.class);
        // The result is ignored; this call only forces the layout so that getChildAt(1) below
        // returns a row.
        rows(list, R.id.status);
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.smsButton).performClick();
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.ed_pin)).setText("12345");
        // A five-digit number is refused. The expected alert text describes the rule: ten digits.
        numberDialog.findViewById(R.id.but_ok).performClick();
        assertEquals("Enter a 10-digit customer mobile number", alert());
        assertFalse(numberDialog.isShowing());
        // A refused number must not reach the SMS gateway at all.
        assertTrue(server.state().sms().isEmpty());
    }

    @Test
    public void printOpensTheSlipAndShareSendsItsPicture() throws Exception {
        LedgerReport list = tap(login(RETAILER, RETAILER_PASS), R.id.pos_report, LedgerReport.class);
        rows(list, R.id.status);
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.print).performClick();
        // Print starts the slip screen directly from the list and does not go through
        // awaitStarted(). The queued intent carries the transaction shown on the slip.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SlipActivityMpos.class.getName(), intent.getComponent().getClassName());
        SlipActivityMpos slip = open(SlipActivityMpos.class, intent);
        assertEquals("Rs 1200.00", text(slip, R.id.tv_amount));
        assertEquals("ASHA PATEL", text(slip, R.id.tv_card_holder_name));
        // The card number on the slip is masked between its first and last four digits.
        assertEquals("4111 XXXX XXXX 1111", text(slip, R.id.tv_card_no));
        assertEquals("TXN000101", text(slip, R.id.tv_transaction_id));
        assertEquals("2024-06-05 14:22:10", text(slip, R.id.tv_date));

        slip.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser, and the chooser wraps the actual send intent in EXTRA_INTENT, so
        // this unwraps it first.
        Intent send = shadowOf(slip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding the shared file and checking for a nonzero width shows that a real PNG was
        // written at that path.
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).getWidth() > 0);
    }

    @Test
    public void refusedOrFailedReportShowsErrorAndOpensNothing() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        // Changing the password on the server makes the session's stored credentials fail. The
        // next report request is then refused with the server's message, without logging out the
        // dashboard.
        server.state().user(RETAILER).password = "changed";
        dashboard.findViewById(R.id.ledger).performClick();
        assertEquals("Invalid mobile number or password", alert());
        // With the server stopped, the next request fails at the network level.
        server.stop();
        // This dialog is held so that the wait below can tell the new SweetAlertDialog apart from
        // the earlier refusal, which is also one.
        Dialog refused = ShadowDialog.getLatestDialog();
        dashboard.findViewById(R.id.dispute).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != refused);
        assertEquals("Network Error", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Neither failed tap may leave a started screen queued on the dashboard.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
