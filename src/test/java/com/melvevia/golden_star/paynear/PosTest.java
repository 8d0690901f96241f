/*
 * Exercises the card-reader payment screens. The stubbed reader and the test server decide each
 * outcome from the amount, the reader chosen and the codes typed. bondReaders() gives every test
 * the same paired Bluetooth devices. pos() opens a payment screen with an amount and, when asked,
 * the reader at address READER. click() returns the intent the click started, if any. approve()
 * and refusal() then run that intent through the payment screen and check whether it approves or
 * refuses. The tests follow a payment from the dashboard tile through the reader to the details
 * screen, the server's card record, the local database, receipts, status queries and key
 * injection.
 */
package com.melvevia.golden_star.paynear;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.*;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.*;
import com.melvevia.golden_star.Util.dto.FeedReaderDbHelper;
import com.melvevia.golden_star.paynear.ui.*;
import com.pnsol.sdk.vo.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PosTest extends AppTestBase {
    /**
     * Address of the first bonded device, which is the one named "Paynear-01" in bondReaders().
     * The payment tests expect it as the macAddress extra.
     */
    private static final String READER = "00:11:22:33:44:00";

    @Before
    public void bondReaders() {
        // Runs before every test. It switches the default adapter on and bonds four devices at
        // addresses ending 0 to 3, in the order of names.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        // Only the two reader-like names appear in the reader spinner. The headset and the device
        // with no name do not.
        String[] names = {"Paynear-01", "MPOS-7", "Headset", null}; // the last one's name is not known yet
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice d = ShadowBluetoothDevice.newInstance("00:11:22:33:44:0" + i);
            shadowOf(d).setName(names[i]);
            bonded.add(d);
        }
        shadowOf(bt).setBondedDevices(bonded);
    }

    /** A fresh POS screen with the amount typed and, when asked, the reader "Paynear-01" chosen. */
    private static PaynearActivity pos(String amount, boolean reader) {
        // Each call opens a new screen from an empty intent, so state typed into earlier screens
        // does not carry over.
        PaynearActivity a = open(PaynearActivity.class, new Intent());
        type(a, R.id.amount, amount);
        if (reader) {
            // Choosing Bluetooth fills the spinner from the bonded devices. The loop then selects
            // the entry whose text is "Paynear-01".
            a.findViewById(R.id.radioBluetooth).performClick();
            Spinner spinner = a.findViewById(R.id.paired_provider);
            for (int i = 0; i < spinner.getCount(); i++) {
                if ("Paynear-01".equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
            }
            // Lets posted work from the selection run before the screen is returned.
            ShadowLooper.idleMainLooper();
        }
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view, runs posted work, then returns the next intent the activity started, or
     * null if nothing was started.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        // For an EditText this reads the error message rather than the content. When there is no
        // error the result is the string "null".
        CharSequence t = v.findViewById(id) instanceof EditText ? ((EditText) v.findViewById(id)).getError()
                : ((TextView) v.findViewById(id)).getText();
        return String.valueOf(t);
    }

    /** Returns the TransactionDetails intent the reader's approval opens. */
    private static Intent approve(Intent payment, String type) {
        assertEquals(type, payment.getStringExtra("paymentType"));
        PaymentTransactionActivity p = open(PaymentTransactionActivity.class, payment);
        Intent details = shadowOf(p).getNextStartedActivity();
        assertEquals(TransactionDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(type, details.getStringExtra("paymentType"));
        assertTrue(p.isFinishing());
        return details;
    }

    /** The reader's refusal alert; its OK closes the screen. */
    private static String refusal(Intent payment) {
        // The refusal is shown in a plain AlertDialog. Pressing its positive button must finish
        // the screen, and the dialog's message is returned.
        PaymentTransactionActivity p = open(PaymentTransactionActivity.class, payment);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(p.isFinishing());
        return shadowOf(alert).getMessage().toString();
    }

    private static String sweetText() {
        // Waits until the newest dialog is a SweetAlertDialog that is actually showing, then reads
        // its content text from the window.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
    }

    @Test
    public void posTileOpensPaynearAndStoresTheTerminal() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.mpos).performClick();
        assertEquals(PaynearActivity.class.getName(), awaitStarted(dashboard).getComponent().getClassName());
        // Opening the POS screen stores the account's terminal id in preferences under the
        // TerminalId key.
        assertEquals("PNR1001", new Preferences(dashboard).get(ApplicationConstant.INSTANCE.TerminalId));
    }

    @Test
    public void posTileWithoutTerminalShowsTheMessage() {
        // This account has no terminal mapped, so the tile shows a message and starts nothing.
        DashboardActivity dashboard = login("9800000002", "kid2@123");
        dashboard.findViewById(R.id.mpos).performClick();
        assertEquals("No POS terminal is mapped to this account", sweetText());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void readerChoiceOverBluetoothAndUsb() {
        PaynearActivity a = pos("1500", true);
        // The server refuses account activation when the screen opens, and a toast reports it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Account activation refused"));
        Spinner spinner = a.findViewById(R.id.paired_provider);
        Set<Object> listed = new HashSet<>();
        // The spinner's order is not asserted, so its entries are compared as a set.
        for (int i = 0; i < spinner.getCount(); i++) listed.add(spinner.getItemAtPosition(i));
        assertEquals(new HashSet<Object>(Arrays.asList("Select Device", "Paynear-01", "MPOS-7")), listed);
        for (int id : new int[]{R.id.sale, R.id.cash_at_pos, R.id.preauth, R.id.cashback, R.id.emi, R.id.emi2}) {
            // Once a reader is chosen, only Sale and Cash @ POS stay visible. Pre Auth, cash back
            // and both EMI buttons are hidden.
            assertEquals(id == R.id.sale || id == R.id.cash_at_pos, a.findViewById(id).getVisibility() == View.VISIBLE);
        }

        // Before any USB device is attached, choosing USB only shows the toast.
        a.findViewById(R.id.radioUSB).performClick();
        assertEquals("No device found", ShadowToast.getTextOfLatestToast());
        UsbDevice usb = ReflectionHelpers.callConstructor(UsbDevice.class);
        ReflectionHelpers.setField(usb, "mName", "/dev/bus/usb/001/002");
        // The device is attached with permission already granted. Switching to Bluetooth and back
        // to USB then scans again and finds it.
        shadowOf((UsbManager) a.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        a.findViewById(R.id.radioBluetooth).performClick();
        a.findViewById(R.id.radioUSB).performClick();
        // The permission broadcast names the device, and the screen then uses that device's name
        // as its reader address.
        a.sendBroadcast(new Intent("com.pnsol.sdkdemo.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, usb)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        spinner.setSelection(1);
        Intent sale = click(a, R.id.sale);
        // Over USB the sale carries transaction mode 2 and the device name in place of a Bluetooth
        // address.
        assertEquals(2, sale.getIntExtra("transactionmode", 0));
        assertEquals("/dev/bus/usb/001/002", sale.getStringExtra("macAddress"));
    }

    @Test
    public void readerListWithoutBluetoothHardware() {
        // No Bluetooth hardware, yet a USB detach broadcast still arrives. The Bluetooth option is
        // expected to remain checked afterwards.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PaynearActivity a = pos("1500", true);
        a.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, ReflectionHelpers.callConstructor(UsbDevice.class)));
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) a.findViewById(R.id.radioBluetooth)).isChecked());
    }

    @Test
    public void saleIsApprovedShownUploadedAndStored() {
        login(RETAILER, RETAILER_PASS);
        PaynearActivity pos = pos("1500", true);
        Intent sale = click(pos, R.id.sale);
        // The amount is sent to the reader with two decimals ("1500.00"), together with the chosen
        // reader's address.
        assertEquals("1500.00 " + READER, sale.getStringExtra("amount") + " " + sale.getStringExtra("macAddress"));
        Intent shown = approve(sale, "Sale");
        TransactionDetails details = open(TransactionDetails.class, shown);
        // The approved transaction's details travel to the details screen as a serialized
        // TransactionVO under "vo". The transaction id and RRN are read from its host response.
        HostResponse host = ((TransactionVO) shown.getSerializableExtra("vo")).getHostResponse();
        assertEquals("Transaction " + host.getTransactionId() + " saved", sweetText());
        View screen = details.getWindow().getDecorView();
        // The details screen prints the amount as "1500.0", while the server record below stores
        // "1500.00".
        assertEquals("CARD HOLDER " + host.getTransactionId() + " 1500.0 " + host.getRRN(), text(screen, R.id.tv_card_holder_name)
                + " " + text(screen, R.id.tv_tran_id) + " " + text(screen, R.id.tv_amount) + " " + text(screen, R.id.tv_rrn));

        // The server's newest card record must carry the host's transaction id, this account's
        // terminal, the status and type, and the sale's reference as the invoice number.
        Map<String, String> row = lastCard();
        assertEquals(host.getTransactionId() + " PNR1001 1500.00 Approved Sale Paynear " + sale.getStringExtra("referanceno"),
                row.get("transactionid") + " " + row.get("terminalid") + " " + row.get("amount") + " " + row.get("status")
                        + " " + row.get("transactiontype") + " " + row.get("paymentmethod") + " " + row.get("merchantrefinvoicenumber"));
        // The local SQLite table gets its own row as well. The query joins its columns with spaces
        // so that one string can be compared.
        try (Cursor c = new FeedReaderDbHelper(details).getReadableDatabase().rawQuery(
                "SELECT type || ' ' || amount || ' ' || mobile || ' ' || vendor FROM mpos_transaction", null)) {
            assertTrue(c.moveToLast());
            assertEquals("Sale 1500.00 " + RETAILER + " Paynear", c.getString(0));
        }

        // A second sale from the same screen (same reference) is approved and shows its own details.
        Intent again = approve(click(pos, R.id.sale), "Sale");
        details = open(TransactionDetails.class, again);
        // The second approval has its own transaction id, while the reference stays the same as
        // the first sale's.
        long second = ((TransactionVO) again.getSerializableExtra("vo")).getHostResponse().getTransactionId();
        assertEquals("Transaction " + second + " saved", sweetText());
        assertEquals(second + " " + sale.getStringExtra("referanceno"), text(details.getWindow().getDecorView(), R.id.tv_tran_id)
                + " " + lastCard().get("merchantrefinvoicenumber"));
    }

    /**
     * The last card transaction the server holds for the retailer. It throws if the server holds
     * none.
     */
    private Map<String, String> lastCard() {
        List<Map<String, String>> cards = server.state().cardTransactions(RETAILER);
        return cards.get(cards.size() - 1);
    }

    @Test
    public void otherKindsReachTheReader() {
        login(RETAILER, RETAILER_PASS);
        open(TransactionDetails.class, approve(click(pos("2000", true), R.id.cash_at_pos), "Cash @ POS"));
        // The server upload runs asynchronously, so this waits until the newest record has the
        // Cash @ POS type.
        await(() -> "CASHATPOS".equals(lastCard().get("transactiontype")));
        // Once a reader is chosen these buttons are hidden; their listeners still use the chosen reader.
        assertEquals("3000.00", approve(click(pos("3000", true), R.id.preauth), "Pre Auth").getStringExtra("amount"));
        approve(click(pos("3000", true), R.id.cashback), "Sale with cash back");

        // The EMI button opens a plan list for the amount. For 3000 the test expects two plans.
        EmiPayment emi = open(EmiPayment.class, click(pos("3000", true), R.id.emi));
        RecyclerView plans = emi.findViewById(R.id.recycler_view);
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals("Card Bank: 6 months at 13.0%", text(plans.getChildAt(1), R.id.title));
        // Clicks the first view with the title id, which is a plan row. The row starts a payment
        // with the payment code "emilist".
        Intent emiPay = click(emi, R.id.title);
        assertEquals("emilist", emiPay.getStringExtra("paymentcode"));
        assertEquals("3000.00", approve(emiPay, "EMI").getStringExtra("amount"));

        // The code screen's submit starts an EMI payment using the typed payment option code.
        EmipaymentwithCode code = open(EmipaymentwithCode.class, click(pos("3000", true), R.id.emi2));
        type(code, R.id.input, "BANK03");
        approve(click(code, R.id.submit), "EMI");
        emi = open(EmiPayment.class, click(pos("900", true), R.id.emi));
        // At 900 no plan applies, and the list screen shows a message instead of plans.
        assertEquals("No EMI plan for this amount", text(emi.getWindow().getDecorView(), R.id.noData));
    }

    @Test
    public void amountRulesAndTheReferenceNumber() {
        PaynearActivity a = pos("", true);
        View screen = a.getWindow().getDecorView();
        // With no amount, nothing is started and the amount field gets an error.
        assertNull(click(a, R.id.sale));
        assertEquals("Please Enter The Amount", text(screen, R.id.amount));
        type(a, R.id.amount, "11");
        assertNull(click(a, R.id.sale));
        // 11 itself is refused, so a sale needs more than 11.
        assertEquals("Amount should be greater than 11/-", text(screen, R.id.amount));
        type(a, R.id.amount, "999");
        // Cash @ POS needs at least 1000, so 999 and 999.5 both fail.
        assertNull(click(a, R.id.cash_at_pos));
        type(a, R.id.amount, "999.5");
        assertNull(click(a, R.id.cash_at_pos));
        assertEquals("Please Enter The Amount grater than or equal to 1000", text(screen, R.id.amount));

        type(a, R.id.amount, "11.5");
        long now = System.currentTimeMillis() / 1000;
        Intent sale = click(a, R.id.sale);
        // The amount is normalised to two decimals, so 11.5 is sent as 11.50.
        assertEquals("11.50", sale.getStringExtra("amount"));
        String ref = sale.getStringExtra("referanceno");
        assertEquals(16, ref.length());
        // The 16-character reference is a six-digit random part followed by a ten-digit count of
        // seconds. The seconds must fall within the minute before the click.
        long random = Long.parseLong(ref.substring(0, 6)), seconds = Long.parseLong(ref.substring(6));
        assertTrue(random >= 123456 && random <= 987674 && seconds <= now && seconds > now - 60);
        // The reference is kept for the life of the screen, so a second payment from it reuses the
        // same value.
        assertEquals(ref, click(a, R.id.cashback).getStringExtra("referanceno"));
    }

    @Test
    public void readerRefusalsShowTheirAlertAndClose() {
        // Without a reader chosen, the payment is refused before any card step.
        assertEquals("Card reader not connected", refusal(click(pos("1500", false), R.id.sale)));
        // Each amount here is expected to produce the refusal shown. The submit with no code typed
        // is refused as an invalid code.
        assertEquals("Transaction Status : Declined", refusal(click(pos("250000", true), R.id.sale)));
        assertEquals("Transaction Status : Duplicate", refusal(click(pos("1500.98", true), R.id.sale)));
        EmipaymentwithCode code = open(EmipaymentwithCode.class, click(pos("3000", true), R.id.emi2));
        assertEquals("Invalid payment option code", refusal(click(code, R.id.submit)));

        PaymentTransactionActivity pending = open(PaymentTransactionActivity.class, click(pos("100.99", true), R.id.sale));
        // A pending answer shows a toast instead of an alert and still closes the screen.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Pending status"));
        assertTrue(pending.isFinishing());
    }

    @Test
    public void paymentWaitsForTheAnswerToTheBluetoothPrompt() {
        Intent sale = click(pos("1500", true), R.id.sale);
        // Switching the adapter off after the sale intent exists means the payment screen must ask
        // for Bluetooth first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        for (int answer : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // The screen is built, set up and paused, so the prompt's result is delivered while it
            // is paused, as when the prompt covers it.
            ActivityController<PaymentTransactionActivity> c = Robolectric.buildActivity(PaymentTransactionActivity.class, sale).setup().pause();
            Intent prompt = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
            shadowOf(c.get()).receiveResult(prompt, answer, null);
            // refused, an alert says so; switched on, the payment runs and is approved
            c.resume();
            ShadowLooper.idleMainLooper();
            Intent details = shadowOf(c.get()).getNextStartedActivity();
            // A refused prompt opens no details screen. An accepted one runs the payment through
            // to approval.
            assertEquals(answer == Activity.RESULT_OK, details != null);
        }
        // The accepted run shows no alert, so the newest alert is still the one from the refused
        // prompt.
        assertEquals("Bluetooth is off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void transactionStatusMarksDeclinedFailed() {
        Intent declined = click(pos("250000", true), R.id.sale);
        refusal(declined);
        // The status screen is reached from a POS screen with no amount, because this button needs
        // none.
        TransactionStatus status = open(TransactionStatus.class, click(pos("", true), R.id.trxn_status));
        shadowOf(status).clickMenuItem(R.id.action_filter);
        LinearLayout rows = status.findViewById(R.id.ll_result);
        type(status, R.id.refno, declined.getStringExtra("referanceno"));
        // Querying by the declined sale's reference lists it as Failed with its amount.
        click(status, R.id.status);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(declined.getStringExtra("referanceno") + " Failed 250000.0", text(last, R.id.tv_merchant_ref_no)
                + " " + text(last, R.id.tv_trans_status) + " " + text(last, R.id.tv_amount));
        // Querying again replaces the earlier result instead of adding to it, leaving one row.
        click(status, R.id.status);
        assertEquals(1, rows.getChildCount());

        // A non-numeric id is refused locally with a toast, and no loader is shown because nothing
        // is sent.
        type(status, R.id.trxnid, "12a");
        click(status, R.id.status);
        assertEquals("Enter numeric transaction id", ShadowToast.getTextOfLatestToast());
        assertNoLoaderShowing();
        type(status, R.id.trxnid, "99999999");
        click(status, R.id.status);
        // An unknown numeric id shows the not-found text and leaves the results empty.
        assertEquals("No transaction found 0", text(status.getWindow().getDecorView(), R.id.result) + " " + rows.getChildCount());
    }

    @Test
    public void keyInjectionRunsOnTheChosenReader() {
        // Key injection runs on the chosen reader, and the success message names its address.
        open(RKIProcessActivity.class, click(pos("", true), R.id.rki));
        assertEquals("Keys injected into reader " + READER, sweetText());
        open(RKIProcessActivity.class, click(pos("", false), R.id.rki));
        assertEquals("Card reader not connected", sweetText());
    }

    @Test
    public void receiptGoesToATypedNumberOrEmail() {
        // Send, Void and Sale Completion, shown until the reader's details arrive, act on the approved transaction
        Intent shown = approve(click(pos("1500", true), R.id.sale), "Sale");
        // Only create() runs, so the screen is never started and the reader's details do not
        // arrive.
        TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, shown).create().get();
        details.findViewById(R.id.send).performClick();
        Intent sendScreen = shadowOf(details).getNextStartedActivity();
        assertEquals(SendSMSEmail.class.getName(), sendScreen.getComponent().getClassName());
        details.findViewById(R.id.sale_completion).performClick();
        ShadowLooper.idleMainLooper();
        // Sale completion applies only to an approved Pre Auth, so it is refused for this sale.
        assertEquals("Only an approved Pre Auth can be completed", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.void_bt).performClick();
        ShadowLooper.idleMainLooper();
        // Void shows the reader's void response as a "Void Data" heading followed by JSON.
        assertTrue(text(details.getWindow().getDecorView(), R.id.transactionresponse).startsWith("Void Data\n{"));

        HostResponse host = ((TransactionVO) shown.getSerializableExtra("vo")).getHostResponse();
        SendSMSEmail send = open(SendSMSEmail.class, sendScreen);
        type(send, R.id.input, "9876543210");
        // A ten-digit input is sent as an SMS through an smsto: intent whose body includes the
        // RRN.
        Intent sms = click(send, R.id.submit);
        assertEquals("smsto:9876543210", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("RRN: " + host.getRRN()));
        type(send, R.id.input, "ravi@example.com");
        // An input with an email address is sent through a mailto: intent to that address.
        assertEquals("mailto:ravi@example.com", click(send, R.id.submit).getDataString());
    }
}
