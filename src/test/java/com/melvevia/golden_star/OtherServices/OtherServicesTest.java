/*
 * Covers the generic service form. The dashboard's other-services tile opens OtherServicesList,
 * and its first row opens OtherServicesForm, whose inputs are EditTexts inside the fields layout.
 * fill types one value per field in order and submits, and the server records each submission
 * under the service id, keyed by field label. dialogText is reused from MoneyTransferTest.
 */
package com.melvevia.golden_star.OtherServices;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.melvevia.golden_star.DMR.MoneyTransferTest.dialogText;
import static org.junit.Assert.assertEquals;

public class OtherServicesTest extends AppTestBase {

    /** From the dashboard tile to the form of the first service ("Shop Registration"). */
    private OtherServicesForm openForm() {
        Activity dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.bt_other_services).performClick();
        OtherServicesList list = open(OtherServicesList.class, awaitStarted(dashboard));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list fills after the screen opens, so the test waits until there is a row for every
        // service before tapping the first.
        await(() -> rows.getChildCount() == server.state().services.size());
        rows.getChildAt(0).performClick();
        return open(OtherServicesForm.class, awaitStarted(list));
    }

    private static void fill(OtherServicesForm form, String... values) {
        LinearLayout fields = form.findViewById(R.id.fields);
        // The number of values must equal the number of fields; if the field list changes, the
        // test fails here.
        assertEquals(values.length, fields.getChildCount());
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        form.findViewById(R.id.submit).performClick();
    }

    @Test
    public void serviceFormUploadsOneValuePerField() {
        OtherServicesForm form = openForm();
        // A field's hint is its label, and the same label keys the server's record.
        assertEquals("Owner Name", ((EditText) ((LinearLayout) form.findViewById(R.id.fields)).getChildAt(0)).getHint());
        fill(form, "Ravi Kumar", "Ravi Mobile Point", "MG Road, Pune");
        await(() -> dialogText().equals("Shop Registration request 1-1 received"));
        Map<String, String> sent = server.state().services.get("1").submissions.get(0);
        assertEquals("Ravi Mobile Point", sent.get("Shop Name"));
        assertEquals("MG Road, Pune", sent.get("Address"));
        // LoginID is sent alongside the typed fields although no field holds it.
        assertEquals("1001", sent.get("LoginID"));
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        OtherServicesForm form = openForm();
        int shown = ShadowDialog.getShownDialogs().size();
        // The second value is only a space, which counts as empty.
        fill(form, "Ravi Kumar", " ", "MG Road, Pune");
        EditText empty = (EditText) ((LinearLayout) form.findViewById(R.id.fields)).getChildAt(1);
        // The empty field's error is the no_error string.
        assertEquals(form.getString(R.string.no_error), empty.getError().toString());
        // the form shows its loader just before it posts: none shown, nothing sent
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
