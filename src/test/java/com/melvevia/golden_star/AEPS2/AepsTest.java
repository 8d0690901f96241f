/*
 * Checks the dashboard's two AEPS tiles end to end in Robolectric. The first tile starts the AEPS
 * 1 SDK screen with the signed-in account's BC details. The results it hands back are fed to the
 * dashboard with receiveResult and judged by the SweetAlert dialogs and toasts they leave. The
 * second tile goes through the HomeScreen form and ScannerScreen to FingerPrintScreen, with both
 * hops forwarding the result to the dashboard. Other tests cover an account without AEPS details
 * and ScannerScreen's flag, stored choice and store links, reading settings back from the
 * DataSource preferences.
 */
package com.melvevia.golden_star.AEPS2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.R;
import com.tapits.fingpay.FingerPrintScreen;
import com.tapits.fingpay.datacache.DataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AepsTest extends AppTestBase {

    /**
     * This is the exact text of the warning both tiles show to an account without AEPS details,
     * commas and all.
     */
    private static final String NOT_AUTHORIZED = "You are not authorized to use this service,please contact to your admin.";

    /** Signs in, waits for the stored balance answer, taps the tile and waits for its answer. */
    private DashboardActivity tap(String mobile, String password, int tile) {
        DashboardActivity dashboard = login(mobile, password);
        // Waiting for a non-empty balance makes sure the dashboard has loaded the account before
        // the tile is clicked.
        await(() -> ((TextView) dashboard.findViewById(R.id.balance)).getText().length() > 0);
        dashboard.findViewById(tile).performClick();
        return dashboard;
    }

    /**
     * Reads the body text of a SweetAlertDialog through the library's own view id; title reads the
     * heading the same way.
     */
    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /** Runs the SDK screen the app started and hands its result back to the dashboard. */
    private static void runSdk(DashboardActivity dashboard, Class<? extends Activity> type, Intent started, Intent request) {
        // The SDK screen gets the very intent the app started and must finish during create, which
        // the next line checks.
        Activity sdk = Robolectric.buildActivity(type, started).create().get();
        assertTrue(sdk.isFinishing());
        // Its result code and data go back to the dashboard as the answer to request, which can be
        // an earlier intent than started when screens forwarded the result.
        shadowOf(dashboard).receiveResult(request, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    @Test
    public void aeps1OpensTheSdkWithTheBcDetailsAndShowsTheBalance() {
        DashboardActivity dashboard = tap(RETAILER, RETAILER_PASS, R.id.aeps);
        Intent intent = awaitStarted(dashboard);
        assertEquals(org.egram.aepslib.DashboardActivity.class.getName(), intent.getComponent().getClassName());
        // Each extra must match the signed-in retailer's AEPS details under exactly these key
        // names.
        assertEquals("BC1001", intent.getStringExtra("BcId"));
        assertEquals("SLT4b8e0d6a", intent.getStringExtra("saltKey"));
        assertEquals("SK7f3a91c2", intent.getStringExtra("secretKey"));
        assertEquals("1001", intent.getStringExtra("UserId"));
        assertEquals("ravi@example.com", intent.getStringExtra("bcEmailId"));
        assertEquals(RETAILER, intent.getStringExtra("Phone1"));
        assertEquals("CP1001", intent.getStringExtra("cpid"));

        // Here the started intent is also the request, since the dashboard started the SDK screen
        // itself.
        runSdk(dashboard, org.egram.aepslib.DashboardActivity.class, intent, intent);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Transaction successful\nBalanceInquiryActivity"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertTrue(content(dialog).contains("Balance :1210.0"));
    }

    /** An AEPS 1 withdrawal result as the SDK hands it back; extra is more JSON of the row. */
    private static Intent withdrawal(String status, String message, String extra) {
        // extra is appended after the last field, so it must start with a comma: withdrawal("001",
        // "Transaction successful", ",\"Amount\":\"200.0\"") gives a one-row array whose row ends
        // with "Amount":"200.0".
        String row = "{\"Message\":\"" + message + "\",\"StatusCode\":\"" + status + "\",\"RRN\":\"123456789012\","
                + "\"CustNo\":\"9123456789\",\"bankmessage\":\"" + message + "\",\"Stan_no\":\"000001\"" + extra + "}";
        // The same status and message are also put as top-level extras beside the JSON array.
        return new Intent().putExtra("TransactionType", "CashWithdrawalActivity").putExtra("Response", "[" + row + "]")
                .putExtra("StatusCode", status).putExtra("Message", message);
    }

    @Test
    public void aeps1WithdrawalShowsTheAmountAndARefusalTheErrorDialog() {
        DashboardActivity dashboard = tap(RETAILER, RETAILER_PASS, R.id.aeps);
        Intent request = awaitStarted(dashboard);
        // Status "001" counts as success and shows the amount from the row; "009" below shows an
        // error dialog titled with the message.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK,
                withdrawal("001", "Transaction successful", ",\"Amount\":\"200.0\""));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertTrue(content(dialog).contains("Amount :200.0"));

        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK,
                withdrawal("009", "Insufficient balance", ""));
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("Insufficient balance", title(dialog));

        // a cancelled SDK screen (no BC credentials) shows nothing
        int shown = ShadowDialog.getShownDialogs().size();
        // A cancelled result must add no dialog to the count taken just above, even when its
        // extras carry a status and message.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_CANCELED,
                new Intent().putExtra("StatusCode", "009").putExtra("Message", "BC credentials missing"));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // backing out of the SDK screen hands back no data at all
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aeps2RunsFromTheFormThroughTheScannerToTheResultDialogs() {
        Context app = RuntimeEnvironment.getApplication();
        // A last known GPS fix is set so the dashboard can put its latitude in the AEPS 2 request,
        // which is checked below as 12.97.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        here.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Installing the Mantra RD service package lets the Mantra choice go on to the fingerprint
        // screen, whereas the Morpho case below, with nothing installed, opens the store.
        PackageInfo rd = new PackageInfo();
        rd.packageName = "com.mantra.rdservice";
        shadowOf(app.getPackageManager()).installPackage(rd);

        DashboardActivity dashboard = tap(RETAILER, RETAILER_PASS, R.id.aeps2);
        Intent request = awaitStarted(dashboard);
        // The second tile opens the form first, with the merchant login and the location as
        // extras.
        assertEquals(HomeScreen.class.getName(), request.getComponent().getClassName());
        assertEquals("MER1001", request.getStringExtra("MERCHANT_USERID"));
        assertEquals("mer@1001", request.getStringExtra("MERCHANT_PASSWORD"));
        assertEquals(12.97, request.getDoubleExtra("LATITUDE", 0), 1e-9);

        HomeScreen home = open(HomeScreen.class, request);
        ((EditText) home.findViewById(R.id.aadhaar)).setText("234567890123");
        ((EditText) home.findViewById(R.id.mobile)).setText("9123456789");
        ((EditText) home.findViewById(R.id.amount)).setText("500");
        // Proceeding starts the scanner choice with FORWARD_RESULT and finishes the form, so the
        // later result skips it and reaches the dashboard; the mobile number is saved under
        // MOBILE_NUMBER.
        home.findViewById(R.id.btn_proceed).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());
        assertEquals(2, scan.getIntExtra("TYPE", 0));
        assertTrue((scan.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertEquals("9123456789", new DataSource(app).shardPreferences.getValue("MOBILE_NUMBER"));

        ScannerScreen scanner = open(ScannerScreen.class, scan);
        assertFalse(scanner.isFinishing());
        ((RadioGroup) scanner.findViewById(R.id.rg_scanner)).check(R.id.rb_mantra);
        // With Mantra chosen, Next starts FingerPrintScreen (again forwarding the result),
        // finishes the scanner screen and stores the choice as "4".
        scanner.findViewById(R.id.btn_next).performClick();
        Intent finger = shadowOf(scanner).getNextStartedActivity();
        assertEquals(FingerPrintScreen.class.getName(), finger.getComponent().getClassName());
        assertTrue((finger.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(scanner.isFinishing());
        assertEquals("4", new DataSource(app).shardPreferences.getValue("SCANNER"));

        // The fingerprint screen's result is handed to the dashboard as the answer to the form's
        // request, as the two forwarding hops would deliver it.
        runSdk(dashboard, FingerPrintScreen.class, finger, request);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertTrue(content(dialog).contains("Amount :500.0"));
        // The plain alert with the SDK's message is the second-to-last dialog shown, just before
        // the success dialog.
        Dialog alert = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("Transaction successful", content(alert));
        // The balance after the withdrawal is stored under BALANCE_ followed by the Aadhaar number
        // typed into the form.
        assertEquals("4623.0", new DataSource(app).shardPreferences.getValue("BALANCE_234567890123"));
    }

    @Test
    public void aeps2ResultTypesRefusalsAndMissingExtras() {
        DashboardActivity dashboard = tap(RETAILER, RETAILER_PASS, R.id.aeps2);
        Intent request = awaitStarted(dashboard);
        // TRANS_TYPE 4 with TRANS_STATUS true is shown as a balance enquiry under the Success
        // title.
        Intent balance = new Intent().putExtra("MESSAGE", "Transaction successful").putExtra("RRN", "123456789012")
                .putExtra("TRANS_TYPE", 4).putExtra("BALANCE_AMOUNT", 77.5).putExtra("TRANS_STATUS", true);
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, balance);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Success", title(dialog));
        assertTrue(content(dialog).contains("Type :Balance Enquiry") && content(dialog).contains("Balance :77.5"));

        // a refusal shows only the alert
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("MESSAGE", "Insufficient balance").putExtra("TRANS_TYPE", 2).putExtra("RRN", ""));
        // Without TRANS_STATUS the result is a refusal, shown as a plain alert holding the
        // message.
        assertEquals("Insufficient balance", content(ShadowDialog.getLatestDialog()));

        // no message, or a cancelled scan, shows nothing
        dialog = ShadowDialog.getLatestDialog();
        // A result with no MESSAGE, then a cancelled one with no intent, must leave the same
        // latest dialog.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("TRANS_STATUS", true));
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // each transaction goes out under a transaction id of its own
        dashboard.findViewById(R.id.aeps2).performClick();
        // A second tap sends a new request whose TXN_ID must differ from the first one's.
        assertNotEquals(request.getStringExtra("TXN_ID"), awaitStarted(dashboard).getStringExtra("TXN_ID"));
    }

    @Test
    public void withoutAepsDetailsBothTilesWarn() {
        // The distributor account has no AEPS details; the warning appears asynchronously, hence
        // the await.
        DashboardActivity dashboard = tap(DISTRIBUTOR, DISTRIBUTOR_PASS, R.id.aeps);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && content(ShadowDialog.getLatestDialog()).equals(NOT_AUTHORIZED));
        // The dialog is dismissed so the isShowing check below can only be met by the dialog the
        // second tile opens.
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.findViewById(R.id.aeps2).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(NOT_AUTHORIZED, content(ShadowDialog.getLatestDialog()));
        // Neither tile may have started another screen.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void scannerScreenNeedsTheFlagRestoresTheChoiceAndOpensTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        // Without "1" under "flag" in the flag_AEPS2 preferences, the scanner screen finishes at
        // once.
        assertTrue(open(ScannerScreen.class, new Intent()).isFinishing());

        // commit writes synchronously, so the screen opened next reads the flag.
        app.getSharedPreferences("flag_AEPS2", Context.MODE_PRIVATE).edit().putString("flag", "1").commit();
        // A stored "6" restores the Startek choice when the screen opens.
        new DataSource(app).shardPreferences.set("SCANNER", "6");
        ScannerScreen scanner = open(ScannerScreen.class, new Intent());
        RadioGroup group = scanner.findViewById(R.id.rg_scanner);
        assertEquals(R.id.rb_startek, group.getCheckedRadioButtonId());

        group.clearCheck();
        // With nothing checked, Next only shows a toast.
        scanner.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select a scanner", ShadowToast.getTextOfLatestToast());

        group.check(R.id.rb_morpho);
        // Morpho, with no RD service installed in this test, opens its store page, is stored as
        // "5" and leaves the screen open.
        scanner.findViewById(R.id.btn_next).performClick();
        Intent store = shadowOf(scanner).getNextStartedActivity();
        assertEquals("market://details?id=com.scl.rdservice", store.getDataString());
        assertEquals("5", new DataSource(app).shardPreferences.getValue("SCANNER"));
        assertFalse(scanner.isFinishing());

        group.check(R.id.rb_three_m);
        // 3M likewise opens its store page and is stored as "1".
        scanner.findViewById(R.id.btn_next).performClick();
        assertEquals("market://details?id=com.rd.gemalto.com.rdserviceapp", shadowOf(scanner).getNextStartedActivity().getDataString());
        assertEquals("1", new DataSource(app).shardPreferences.getValue("SCANNER"));
    }
}
