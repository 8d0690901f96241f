/*
 * Tests the recharge flows against the test server: the operator grid and its search, the
 * RechargeActivity form for each operator, fetching a key before the first payment, PIN
 * confirmation, DTH plans, viewing and paying a bill, and mobile recharge with an operator sheet.
 * Payments need a registration key. With none stored, the first tap only fetches one, so fetchKey
 * taps once and waits for getRegKey before the tap that pays. row forces a measure and layout of a
 * RecyclerView, so view holders exist without a real window. The dashboard field keeps the
 * signed-in dashboard so tests can check its balance labels after paying.
 */
package com.melvevia.golden_star.Recharge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.BrowsePlan.ui.PlanList;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.Dashboard.ui.ViewBill;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.MobileRecharge;
import com.melvevia.golden_star.Recharge.ui.OperatorListScreen;
import com.melvevia.golden_star.Recharge.ui.PinPasswordMatcher;
import com.melvevia.golden_star.Recharge.ui.RechargeActivity;
import com.melvevia.golden_star.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import b2bstub.State;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {

    /**
     * Set by openTile and by the mobile test, and read when checking balance labels after a
     * payment.
     */
    private DashboardActivity dashboard;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The row's view at the position, after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed 1000 by 2000 pixels on each call; only positions that fit
        // in that height get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    /** Waits for a SweetAlertDialog of the type and returns its text. */
    private static String awaitDialog(int type) {
        // Also matches on the alert type, so a dialog of another type still on top, such as an
        // earlier error, is passed over.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private OperatorListScreen openTile(String mobile, String password, int tile) {
        dashboard = login(mobile, password);
        dashboard.findViewById(tile).performClick();
        // Takes the started intent without waiting, so the tile must start the list screen during
        // the click.
        return open(OperatorListScreen.class, shadowOf(dashboard).getNextStartedActivity());
    }

    /** The toolbar's search field, once its menu is built. */
    private static SearchView search(OperatorListScreen list) {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The search item exists only after the options menu is built, which can happen after the
        // screen opens.
        await(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Signs in, taps the tile and the operator, and opens the recharge form it starts. */
    private RechargeActivity openForm(String mobile, String password, int tile, String operator) {
        OperatorListScreen list = openTile(mobile, password, tile);
        RecyclerView grid = list.findViewById(R.id.recycler_view0);
        // Goes over every adapter item and runs a fresh layout for each, then taps each title that
        // matches.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (rowTitle(grid, i).equals(operator)) row(grid, i).findViewById(R.id.title).performClick();
        }
        return open(RechargeActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Taps the button without a stored key: the app fetches one with KeyUpdate. */
    private static void fetchKey(Activity a, int button) {
        a.findViewById(button).performClick();
        // The tap only fetches the key, so the test waits until it is stored before the paying
        // tap.
        await(() -> UtilMethods.INSTANCE.getRegKey(a) != null);
    }

    private State.Recharge lastRecharge() {
        List<State.Recharge> all = server.state().recharges(RETAILER);
        // Throws when the retailer has no recharges, and reads the retailer's list only.
        return all.get(all.size() - 1);
    }

    @Test
    public void tileListsCategoryInGridSearchNarrowsAndTapOpensForm() {
        OperatorListScreen list = openTile(RETAILER, RETAILER_PASS, R.id.electricity);
        RecyclerView grid = list.findViewById(R.id.recycler_view0);
        // Electricity operators show in two columns, and this category has two of them.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        SearchView search = search(list);
        // The search ignores case: "GRID" narrows the grid to one, an empty query restores both,
        // and "grid" leaves the matching operator at row 0.
        search.setQuery("GRID", false);
        assertEquals(1, grid.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(2, grid.getAdapter().getItemCount());
        search.setQuery("grid", false);
        row(grid, 0).findViewById(R.id.title).performClick();
        RechargeActivity form = open(RechargeActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("State Grid Supply", text(form, R.id.title));
        // The operator's two option fields take their hints from it; the third option is hidden,
        // and this operator offers a bill view but no plans.
        assertEquals("Account Number", ((EditText) form.findViewById(R.id.option1)).getHint().toString());
        assertEquals("Billing Unit", ((EditText) form.findViewById(R.id.option2)).getHint().toString());
        assertEquals(View.GONE, form.findViewById(R.id.option3).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_viewBill).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.view_plane).getVisibility());

        // a category with no operators: an empty grid that a search leaves as it is
        OperatorListScreen empty = open(OperatorListScreen.class, new Intent(list, OperatorListScreen.class).putExtra("from", "Data Card Prepaid"));
        search(empty).setQuery("a", false);
        assertNull(((RecyclerView) empty.findViewById(R.id.recycler_view0)).getAdapter());
    }

    @Test
    public void payFetchesKeyFirstThenPaysClearsFormAndUpdatesBalance() {
        RechargeActivity form = openForm(RETAILER, RETAILER_PASS, R.id.landline, "Metro Landline");
        type(form, R.id.ed_mobile, "24567890");
        type(form, R.id.ed_amount, "320");
        type(form, R.id.option1, "011");
        type(form, R.id.option2, "24567890");
        form.findViewById(R.id.bt_pay).performClick();
        // Without a key the first tap shows this toast and fetches a key instead of paying.
        assertEquals("Please try after some time", ShadowToast.getTextOfLatestToast());
        await(() -> UtilMethods.INSTANCE.getRegKey(form) != null);
        // That first tap recorded no recharge for this number.
        assertNotEquals("24567890", lastRecharge().number);
        form.findViewById(R.id.bt_pay).performClick();
        assertTrue(awaitDialog(SweetAlertDialog.SUCCESS_TYPE).contains("successful"));
        assertEquals("", text(form, R.id.ed_mobile));
        assertEquals("", text(form, R.id.ed_amount));
        // After success the number and amount are cleared, but the operator's option fields stay.
        assertEquals(View.VISIBLE, form.findViewById(R.id.option1).getVisibility());
        State.Recharge r = lastRecharge();
        assertEquals("24567890 320.00 Success Metro Landline " + RETAILER, r.number + " " + r.amount + " " + r.status + " " + r.operator + " " + r.mobile);
        // The option values are joined with "|" into four slots, and unused slots are empty.
        assertEquals("011|24567890||", r.options);
        // Utility 500.00 − 320 = 180.00; the landline is paid from the utility wallet.
        assertEquals("180.00", server.state().balance(RETAILER, State.UTILITY));
        await(() -> text(dashboard, R.id.utility).endsWith("180.00"));
    }

    @Test
    public void refusedRechargesShowWhyAndChargeNothing() {
        RechargeActivity form = openForm(RETAILER, RETAILER_PASS, R.id.dth, "Tata Sky");
        fetchKey(form, R.id.bt_pay);
        form.findViewById(R.id.bt_pay).performClick();
        // Empty number and amount both get field errors, and nothing is sent.
        assertTrue(((EditText) form.findViewById(R.id.ed_mobile)).getError() != null);
        assertTrue(((EditText) form.findViewById(R.id.ed_amount)).getError() != null);
        // the operator declines a number ending in 000: recorded as failed, nothing charged, form kept
        type(form, R.id.ed_mobile, "7000");
        type(form, R.id.ed_amount, "100");
        form.findViewById(R.id.bt_pay).performClick();
        assertTrue(awaitDialog(SweetAlertDialog.ERROR_TYPE).contains("declined 7000"));
        assertEquals("Failed", lastRecharge().status);
        // The declined recharge leaves the retailer's prepaid balance at 1500.00.
        assertEquals("1500.00", server.state().balance(RETAILER, State.PREPAID));
        assertEquals("7000", text(form, R.id.ed_mobile));
        // an operator the server no longer has (a stale stored list)
        Intent stale = new Intent(form, RechargeActivity.class).putExtra("selected", "Old TV").putExtra("selectedId", "99").putExtra("ProviderName", "DTH");
        RechargeActivity old = open(RechargeActivity.class, stale);
        type(old, R.id.ed_mobile, "1234");
        type(old, R.id.ed_amount, "100");
        // No key fetch is needed here: the key stored from the first form is found by this one, so
        // the tap goes straight to the server.
        old.findViewById(R.id.bt_pay).performClick();
        assertEquals("Unknown operator", awaitDialog(SweetAlertDialog.ERROR_TYPE));
        // The unknown operator adds no record, so the last one is still the declined 7000.
        assertEquals("7000", lastRecharge().number);
    }

    @Test
    public void pinFlagAsksPinAndOnlyTheRightPinPays() {
        RechargeActivity form = openForm(DISTRIBUTOR, DISTRIBUTOR_PASS, R.id.dth, "Dish TV");
        fetchKey(form, R.id.bt_pay);
        type(form, R.id.ed_mobile, "3012345678");
        type(form, R.id.ed_amount, "250");
        // The distributor's account asks for a PIN, so each tap starts PinPasswordMatcher for a
        // result; 1111 is wrong and 4321 is accepted.
        for (String pin : new String[]{"1111", "4321"}) {
            form.findViewById(R.id.bt_pay).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
            PinPasswordMatcher matcher = open(PinPasswordMatcher.class, asked.intent);
            type(matcher, R.id.ed_pin, pin);
            matcher.findViewById(R.id.bt_ok).performClick();
            // The real matcher runs here, and its result code and intent are handed back to the
            // form as the system would.
            assertEquals(3, shadowOf(matcher).getResultCode());
            shadowOf(form).receiveResult(asked.intent, 3, shadowOf(matcher).getResultIntent());
            if (pin.equals("1111")) {
                assertEquals(form.getString(R.string.pinpass_error), awaitDialog(SweetAlertDialog.ERROR_TYPE));
                // A wrong PIN shows pinpass_error and sends nothing.
                assertTrue(server.state().recharges(DISTRIBUTOR).isEmpty());
            }
        }
        awaitDialog(SweetAlertDialog.SUCCESS_TYPE);
        // Prepaid 10000.00 − 250 = 9750.00 after the accepted PIN.
        assertEquals("9750.00", server.state().balance(DISTRIBUTOR, State.PREPAID));
    }

    @Test
    public void dthPlansListOperatorsPlansAndTapFillsAmount() {
        RechargeActivity form = openForm(RETAILER, RETAILER_PASS, R.id.dth, "Dish TV");
        form.findViewById(R.id.view_plane).performClick();
        Intent intent = awaitStarted(form);
        PlanList plans = open(PlanList.class, intent);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowTitle(list, 1).contains("549"));
        // Tapping a plan copies its price into the form's amount and closes the plan list.
        row(list, 1).findViewById(R.id.title).performClick();
        assertEquals("549", text(form, R.id.ed_amount));
        assertTrue(plans.isFinishing());
    }

    @Test
    public void viewBillShowsBillPaysItAndCloseReopensForm() {
        RechargeActivity form = openForm(RETAILER, RETAILER_PASS, R.id.gas, "Blue Flame Gas");
        type(form, R.id.ed_mobile, "88812345");
        type(form, R.id.option1, "CN77");
        form.findViewById(R.id.tv_viewBill).performClick();
        Intent intent = awaitStarted(form);
        ViewBill bill = open(ViewBill.class, intent);
        assertEquals("Consumer 88812345", text(bill, R.id.name));
        assertEquals("445", text(bill, R.id.amount));
        // Only the day of the due date is fixed.
        assertTrue(text(bill, R.id.duedate).startsWith("15-"));
        // The bill screen's pay button fetches the key too, and the next tap pays.
        fetchKey(bill, R.id.pay);
        bill.findViewById(R.id.pay).performClick();
        // Paying closes the bill screen and reports success in a toast rather than an alert.
        await(bill::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("successful"));
        State.Recharge r = lastRecharge();
        assertEquals("88812345 445.00 Blue Flame Gas", r.number + " " + r.amount + " " + r.operator);
        // Utility 500.00 − 445 = 55.00.
        assertEquals("55.00", server.state().balance(RETAILER, State.UTILITY));

        // Reopens the bill from the same intent to test close, which starts the form again for the
        // same operator.
        ViewBill again = open(ViewBill.class, intent);
        again.findViewById(R.id.close).performClick();
        RechargeActivity reopened = open(RechargeActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals("Blue Flame Gas", text(reopened, R.id.title));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tv_viewBill).getVisibility());
        assertEquals("Customer Number", ((EditText) reopened.findViewById(R.id.option1)).getHint().toString());
    }

    @Test
    public void mobileRechargePicksOperatorInSheetAndPays() {
        dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.mobile).performClick();
        MobileRecharge form = open(MobileRecharge.class, shadowOf(dashboard).getNextStartedActivity());
        // Switching to postpaid before opening the sheet gives two postpaid operators.
        form.findViewById(R.id.postpaid).performClick();
        form.findViewById(R.id.operator).performClick();
        // The operator sheet is a DialogFragment tagged "operator", added after the tap.
        await(() -> form.getSupportFragmentManager().findFragmentByTag("operator") != null);
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("operator");
        RecyclerView list = sheet.getDialog().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Wave Postpaid", rowTitle(list, 1));
        row(list, 1).findViewById(R.id.title).performClick();
        // Picking a row removes the sheet and writes the operator's name into the field.
        await(() -> form.getSupportFragmentManager().findFragmentByTag("operator") == null);
        assertEquals("Wave Postpaid", text(form, R.id.operator));
        fetchKey(form, R.id.bt_pay);
        type(form, R.id.ed_mobile, "9988776655");
        type(form, R.id.ed_amount, "199");
        form.findViewById(R.id.bt_pay).performClick();
        awaitDialog(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("", text(form, R.id.ed_mobile));
        assertEquals("9988776655 Wave Postpaid Success", lastRecharge().number + " " + lastRecharge().operator + " " + lastRecharge().status);
        // Prepaid 1500.00 − 199 = 1301.00, which the dashboard's balance label shows once it
        // refreshes.
        await(() -> text(dashboard, R.id.bal).endsWith("1301.00"));
    }
}
