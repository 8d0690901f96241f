/*
 * Checks the two outcomes of the PSA tile. A user with no PAN agent record is sent to
 * PSARegistration, an 11-field form whose values the server stores under the user's number. A user
 * who already has a record gets a status dialog and no screen is started.
 */
package com.melvevia.golden_star.PSA;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.PSA.ui.PSARegistration;
import com.melvevia.golden_star.R;

import org.junit.Test;

import java.util.Map;

import static com.melvevia.golden_star.DMR.MoneyTransferTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PanAgentTest extends AppTestBase {

    @Test
    public void unregisteredUserFillsTheRegistrationForm() {
        Activity dashboard = login(RETAILER, RETAILER_PASS);
        dashboard.findViewById(R.id.psa).performClick();
        Intent intent = awaitStarted(dashboard);
        assertEquals(PSARegistration.class.getName(), intent.getComponent().getClassName());
        PSARegistration form = open(PSARegistration.class, intent);
        LinearLayout fields = form.findViewById(R.id.fields);
        // The 11 values are typed in the order of the fields, so reordering the form would put
        // values in the wrong fields.
        assertEquals(11, fields.getChildCount());
        String[] values = {"Ravi Kumar", "Ravi", "9876543210", "9876500000", "ravi@example.com", "Pune",
                "ABCPK1234Q", "123412341234", "1990-01-01", "411001", "Maharashtra"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        form.findViewById(R.id.submit).performClick();
        // The dialog echoes the typed PAN with status Pending.
        await(() -> dialogText().equals("Registration received for PAN ABCPK1234Q, status Pending"));
        // The server keeps the record under the signed-in user's number, using its own key names.
        Map<String, String> agent = server.state().panAgents.get(RETAILER);
        assertEquals("123412341234", agent.get("Aadhar"));
        assertEquals("Maharashtra", agent.get("state"));
    }

    @Test
    public void registeredAgentSeesItsStatus() {
        Activity dashboard = login(DISTRIBUTOR, DISTRIBUTOR_PASS);
        dashboard.findViewById(R.id.psa).performClick();
        // A user who already has a record gets a status dialog instead of the form.
        await(() -> dialogText().equals("PAN agent ABCDE1234F: Approved"));
        // No screen is started for such a user.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
