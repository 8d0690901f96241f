/*
 * Drives the DTH booking flow against the test server: a retailer signs in, taps the booking tile,
 * taps an operator on the grid and reaches the DthBookingNow form. Each of the form's three picker
 * fields opens a Getdthpack list. pick taps a row and then waits on a condition, either a
 * Preferences key being set or the amount field filling, because the answer comes after the tap
 * and later steps read it. The tests then check the dialog the form shows and the bookings the
 * server recorded for the retailer.
 */
package com.melvevia.golden_star.DthBooking;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.DthBooking.ui.DthBookingNow;
import com.melvevia.golden_star.DthBooking.ui.Getdthpack;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Recharge.ui.OperatorListScreen;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DthBookingTest extends AppTestBase {

    /**
     * Casts to TextView, so the same helper also reads EditText and picker fields, since EditText
     * extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Waits first because the alert may not be up yet when the tap returns; content_text is
        // the library's view that holds the message.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Signs in, taps the DTH Booking tile and an operator's grid cell, and returns the booking form it opens. */
    private DthBookingNow form(String operator) {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.dthbooking).performClick();
        Intent list = awaitStarted(dashboard);
        // The operator list serves several tiles and the "from" extra tells it which one; here it
        // must be dthbooking.
        assertEquals("dthbooking", list.getStringExtra("from"));
        OperatorListScreen operators = open(OperatorListScreen.class, list);
        RecyclerView grid = operators.findViewById(R.id.recycler_view0);
        // Taps each laid-out cell whose title matches; an operator that is not among the grid's
        // children is never tapped, so no form is started.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (operator.equals(title.getText().toString())) title.performClick();
        }
        return open(DthBookingNow.class, awaitStarted(operators));
    }

    /** Taps a picker field of the form and returns the list screen it opens. */
    private static Getdthpack picker(DthBookingNow form, int field) {
        form.findViewById(field).performClick();
        return open(Getdthpack.class, awaitStarted(form));
    }

    /** Taps the row showing the value; waits until the answer it asks for is stored or shown. */
    private static void pick(Getdthpack picker, String value, Callable<Boolean> answered) {
        // Unlike form(), this stops at the first matching row and returns once the answer is seen.
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            if (value.equals(title.getText().toString())) {
                title.performClick();
                // The choice is answered after the tap, and the caller's next picker or assertion
                // reads that answer, so it must be in place before returning.
                await(answered);
                return;
            }
        }
        // Reached only when no laid-out row shows the value.
        throw new AssertionError("no row " + value);
    }

    private static Callable<Boolean> stored(Activity activity, String key) {
        // Makes a new Preferences on each check; the condition holds once the key's value is not
        // null.
        return () -> new Preferences(activity).get(key) != null;
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void bookingPicksPackPackageAndBoxAndBooksAtTheStandInPrice() {
        DthBookingNow form = form("Sky Dish Connection");
        ApplicationConstant k = ApplicationConstant.INSTANCE;
        // Choosing the pack stores setDthBookingPackage, and the package list opened next must
        // hold two entries for it.
        pick(picker(form, R.id.pack), "Gold", stored(form, k.setDthBookingPackage));
        assertEquals("Gold", text(form, R.id.pack));
        Getdthpack packages = picker(form, R.id.packagedeta);
        assertEquals(2, ((RecyclerView) packages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        pick(packages, "Hindi Family", stored(form, k.setDthBookingbox));
        assertEquals("Hindi Family", text(form, R.id.packagedeta));
        // The box choice is awaited on the amount field rather than a stored key, and it fills the
        // field with 1990.00.
        pick(picker(form, R.id.boxtype), "HD Box", () -> text(form, R.id.amount).length() > 0);
        assertEquals("HD Box", text(form, R.id.boxtype));
        assertEquals("1990.00", text(form, R.id.amount));

        fill(form, R.id.Name, "Meena Joshi");
        fill(form, R.id.houseno, "12");
        fill(form, R.id.Address, "MG Road, Pune");
        fill(form, R.id.LandMark, "Near park");
        fill(form, R.id.pincode, "411001");
        fill(form, R.id.Mobile1, "9988776655");
        fill(form, R.id.Mobile2, "9988776600");
        form.findViewById(R.id.submit).performClick();
        // The success text echoes the booking id, the customer, the three choices and the amount.
        assertEquals("Booking DTH1001-1 placed for Meena Joshi: Gold, Hindi Family, HD Box, Rs 1990.00", dialogText());
        List<Map<String, String>> booked = server.state().user(RETAILER).dthBookings;
        assertEquals(1, booked.size());
        // OPCODE holds the chosen operator's code, and the typed values are stored under the
        // server's own key names.
        assertEquals("71", booked.get(0).get("OPCODE"));
        assertEquals("411001", booked.get(0).get("PINCode"));
        assertEquals("9988776600", booked.get(0).get("MobileNo2"));
    }

    @Test
    public void refusedBookingShowsTheStandInMessageAndBooksNothing() {
        DthBookingNow form = form("Sky Dish Connection");
        // Submitting with nothing picked is refused before any booking is recorded.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Choose a pack, package and box type", dialogText());
        assertTrue(server.state().user(RETAILER).dthBookings.isEmpty());
    }

    @Test
    public void operatorWithoutPacksShowsNoData() {
        // An operator with no packs leaves the pack list empty, so its noData view is shown.
        Getdthpack packs = picker(form("Bright TV Connection"), R.id.pack);
        assertEquals(View.VISIBLE, packs.findViewById(R.id.noData).getVisibility());
    }
}
