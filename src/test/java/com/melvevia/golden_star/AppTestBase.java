package com.melvevia.golden_star;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.Login.ui.LoginActivity;
import com.melvevia.golden_star.Util.ApplicationConstant;
import com.melvevia.golden_star.Util.CustomLoader;
import com.pnsol.sdk.payment.PaymentInitialization;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import b2bstub.B2BServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the B2B stand-in for each test and drives the app the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String RETAILER = "9876543210", RETAILER_PASS = "ret@123";
    public static final String DISTRIBUTOR = "9812345678", DISTRIBUTOR_PASS = "dist@123";

    protected B2BServer server;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests never leave the bus: each test gets a bus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The card-reader stand-in keeps its transactions in statics: each test starts with none.
        Field ledger = PaymentInitialization.class.getDeclaredField("LEDGER");
        ledger.setAccessible(true);
        ((List<?>) ledger.get(null)).clear();
        Field lastId = PaymentInitialization.class.getDeclaredField("lastTransactionId");
        lastId.setAccessible(true);
        lastId.setLong(null, 0);
        server = B2BServer.start(0);
        ApplicationConstant.INSTANCE.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the answers of the stand-in arrive there). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one and returns the intent it sent. */
    public static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Fails while any loader the app has shown is still up (it blocks the screen beneath). */
    public static void assertNoLoaderShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomLoader && dialog.isShowing());
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in on the login screen and opens the dashboard it starts. */
    public DashboardActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        Intent intent = awaitStarted(login);
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        return open(DashboardActivity.class, intent);
    }
}
