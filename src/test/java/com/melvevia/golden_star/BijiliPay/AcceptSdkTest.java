/*
 * Runs real AcceptSDK calls (login, makePayment and sendReceiptByEmail) against the local
 * AcceptServer that AcceptTestBase starts, and checks the ApiResult each one yields: its Code,
 * user message, description text and WCDCode. Each request goes through call(), which gives the
 * SDK a listener that records the result and then runs the main looper through await until the
 * result arrives. The second half covers ThyronPreferences, whose instance follows the signed-in
 * user. Its tests therefore sign in as T200 and then as T100 to get an instance made within the
 * test.
 */
package com.melvevia.golden_star.BijiliPay;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import de.evlabex.accept.extension.thyron.SpireBluetoothDevice;
import de.evlabex.accept.extension.thyron.SpireUsbDevice;
import de.evlabex.accept.extension.thyron.ThyronPreferences;
import de.evlabex.accept.extension.thyron.ThyronTerminal;
import de.evlabex.accept.sdk.AcceptSDK;
import de.evlabex.accept.sdk.ApiResult;
import de.evlabex.accept.sdk.ApiResult.Code;
import de.evlabex.accept.sdk.OnRequestFinishedListener;
import de.evlabex.accept.sdk.model.WCDCode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** ApiResult's outcomes of real SDK calls against the accept stand-in, and ThyronPreferences. */
public class AcceptSdkTest extends AcceptTestBase {

    @Before
    public void initSdk() {
        // Runs after AcceptTestBase.startAccept, because JUnit runs superclass @Before methods
        // first, so accept.url() is this test's own server.
        AcceptSDK.init(context(), accept.url());
    }

    /** Makes one SDK call and waits for its outcome. */
    private static ApiResult call(Consumer<OnRequestFinishedListener<Object>> request) {
        // A one-slot array lets the lambda hand the result back; await treats null as not yet
        // answered, so a listener that never fires fails with a timeout after ten seconds.
        ApiResult[] result = new ApiResult[1];
        // The listener ignores its second argument and keeps only the ApiResult.
        request.accept((apiResult, o) -> result[0] = apiResult);
        await(() -> result[0] != null);
        return result[0];
    }

    private static ApiResult signIn(String terminal) {
        // The terminal id picks the account on the server: the tests rely on T100 being allowed to
        // pay and on T200 being refused.
        return call(l -> AcceptSDK.login(terminal, "MPOS_TERMINAL_PASSWORD", l));
    }

    private static ApiResult pay(String amount) {
        return call(l -> AcceptSDK.makePayment(amount, l));
    }

    private static ApiResult receipt(String paymentId, String email) {
        return call(l -> AcceptSDK.sendReceiptByEmail(paymentId, email, l));
    }

    /**
     * The description is used as the failure message of the Code check, so a wrong Code prints the
     * SDK's full description; every outcome checked here must also report failure.
     */
    private static void assertResult(ApiResult r, Code code, String message) {
        assertEquals(r.getDescription(), code, r.getCode());
        assertEquals(message, r.getMessage());
        assertFalse(r.isSuccess());
    }

    @Test
    public void okAnd401() {
        // Signing in as T100 sets AcceptSDK.getUserId() to 7.
        ApiResult ok = signIn("T100");
        assertTrue(ok.isSuccess());
        assertEquals(7, AcceptSDK.getUserId());
        // A wrong password yields Unauthorized with an empty message; the HTTP status appears only
        // in the description, and no WCDCode is attached.
        ApiResult refused = call(l -> AcceptSDK.login("T100", "wrong", l));
        assertResult(refused, Code.Unauthorized, "");
        assertTrue(refused.getDescription().contains("Http status: 401, Http description: Unauthorized"));
        assertNull(refused.getEvlabexError());
    }

    @Test
    public void statuses403And404And500And503() {
        // The order matters: T100 pays first so that P1 exists, P9 does not exist and its 404 maps
        // to IllegalArguments, and then T200 gets a 403 for P1, which maps to Unauthorized.
        signIn("T100");
        assertTrue(pay("100").isSuccess());
        assertResult(receipt("P9", "a@b.in"), Code.IllegalArguments, "Not found (404).");
        signIn("T200");
        assertResult(receipt("P1", "a@b.in"), Code.Unauthorized, "Access denied (403).");
        // With failing set the server answers 500; once deploying is also set the answer is 503,
        // mapped to ServerDeploy, so deploying takes precedence.
        accept.failing = true;
        assertResult(pay("100"), Code.InternalServerError, "Internal server error (500).");
        accept.deploying = true;
        assertResult(pay("100"), Code.ServerDeploy, "The server is being updated (503). Please try again later.");
        // None of the refused receipt requests was recorded.
        assertTrue(accept.receipts.isEmpty());
    }

    @Test
    public void apiErrorsOf422() {
        signIn("T100");
        // A 422 carries an API error code: -300 becomes ValidationError, 60000 gives
        // MerchantLimitExceeded, and 30000 is a card decline reported as EvlabexError with WCDCode
        // INSUFFICIENT_FUNDS.
        ApiResult invalid = pay("abc");
        assertResult(invalid, Code.ValidationError, "The request is not valid.");
        assertTrue(invalid.getDescription().contains("Api error code: -300"));
        assertNull(invalid.getEvlabexError());
        assertResult(pay("60000"), Code.MerchantLimitExceeded, "The merchant limit is exceeded.");
        ApiResult declined = pay("30000");
        assertResult(declined, Code.EvlabexError, "Insufficient funds on the card");
        assertEquals(WCDCode.INSUFFICIENT_FUNDS, declined.getEvlabexError());
        // An EvlabexError result built locally, with no response behind it, has no WCDCode.
        assertNull(new ApiResult(Code.EvlabexError).getEvlabexError());
        assertTrue(pay("100").isSuccess());
        // An address without an at-sign is refused as EmailError.
        assertResult(receipt("P1", "nobody"), Code.EmailError, "Invalid e-mail address.");
        signIn("T200");
        assertResult(pay("100"), Code.MerchantDisabled, "The merchant account is disabled.");
        // Only T100's payment of 100 was stored; none of the four refused payments left a record.
        assertEquals(1, accept.payments.size());
    }

    @Test
    public void networkFailure() {
        // With the server stopped the connection is refused, and the SDK reports Network with the
        // exception's stack trace in the description.
        accept.stop();
        ApiResult r = signIn("T100");
        assertResult(r, Code.Network, "Network error.");
        assertTrue(r.getDescription().contains("Stack trace: java.net.ConnectException"));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signing in switches the user, and getInstance then returns the instance tied to that user.
     */
    private static ThyronPreferences prefsOf(String terminal) {
        signIn(terminal);
        return ThyronPreferences.getInstance(context());
    }

    /** An instance made in this test: switching users always makes a new one. */
    private static ThyronPreferences fresh() {
        // Signing in as T200 first makes the following T100 sign-in a user switch, so the instance
        // returned for T100 is a new one.
        prefsOf("T200");
        return prefsOf("T100");
    }

    @Test
    public void thyronInstancesArePerUser() {
        ThyronPreferences first = fresh();
        // Repeated getInstance calls without a user switch return the same object.
        assertSame(first, ThyronPreferences.getInstance(context()));
        first.setConfigFiles(new String[]{"a.cfg"});
        // Config files set for T100 are not seen by T200; switching back builds a new instance
        // that still reads T100's files, so the files are stored beyond the object.
        assertEquals(0, prefsOf("T200").getConfigFiles().length);
        ThyronPreferences again = prefsOf("T100");
        assertNotSame(first, again);
        assertArrayEquals(new String[]{"a.cfg"}, again.getConfigFiles());
    }

    @Test
    public void thyronConfigFiles() {
        ThyronPreferences p = fresh();
        p.setConfigFiles(new String[]{"a.cfg", "b.cfg"});
        assertArrayEquals(new String[]{"a.cfg", "b.cfg"}, p.getConfigFiles());
        p.setConfigFiles(new String[]{});
        assertEquals(0, p.getConfigFiles().length);
    }

    @Test
    public void thyronDeviceVersionsAndConfigUpdate() {
        ThyronPreferences p = fresh();
        ThyronTerminal s1 = new ThyronTerminal("S1"), s2 = new ThyronTerminal("S2");
        p.addThyronDevice(s1, 2);
        p.addThyronDevice(s2, 5);
        // s1 is added again with version 3, and 3 is what remains for it; the T200 and T100 round
        // trip makes the reads come from a freshly built instance.
        p.addThyronDevice(s1, 3);
        p = prefsOf("T200");
        p = prefsOf("T100");
        assertEquals(3, p.getDeviceForId(s1).getConfVersion());
        assertEquals(5, p.getDeviceForId(s2).getConfVersion());
        assertNull(p.getDeviceForId(new ThyronTerminal("S3")));

        // s1 was added with version 3, yet it needs an update at BC version 3 until
        // rememberThyronConfigUpdated records 3; lowering the BC version to 2 makes it need one
        // again, so the check is not a plain less-than.
        p.setThyronConfVersionFromBC(3);
        assertTrue(p.needsDeviceConfigUpdate(s1));
        p.rememberThyronConfigUpdated(s1, 3);
        assertFalse(p.needsDeviceConfigUpdate(s1));
        p.setThyronConfVersionFromBC(2);
        assertTrue(p.needsDeviceConfigUpdate(s1));
    }

    @Test
    public void thyronLastConnectedDevices() {
        ThyronPreferences p = fresh();
        // The boolean chooses the slot: the USB device stored with null is read back with false,
        // and a Bluetooth device stored with false leaves that slot reading null.
        p.setLastConnectedDevice(new SpireUsbDevice("/dev/bus/usb/001"), null);
        p.setLastConnectedDevice(new SpireBluetoothDevice("Spire", "00:11:22:33:44:55"), true);
        // The stored JSON escapes the slashes in the device name as \/.
        assertEquals("{\"deviceName\":\"\\/dev\\/bus\\/usb\\/001\"}", ((SpireUsbDevice) p.getLastConnectedDevice(false)).toJSON().toString());
        assertEquals("00:11:22:33:44:55", ((SpireBluetoothDevice) p.getLastConnectedDevice(true)).toJSON().optString("address"));
        p.setLastConnectedDevice(new SpireBluetoothDevice("Spire", "00:11"), false);
        assertNull(p.getLastConnectedDevice(false));

        // Malformed JSON written straight into the preferences file makes the read return null and
        // leaves an empty string stored under that key.
        context().getSharedPreferences("THYRONEXTENSION_PREFERENCES7", 0).edit()
                .putString(ThyronPreferences.LAST_CONNECTED_DEVICE + "BT", "{\"name\":1}").commit();
        assertNull(p.getLastConnectedDevice(true));
        assertEquals("", context().getSharedPreferences("THYRONEXTENSION_PREFERENCES7", 0)
                .getString(ThyronPreferences.LAST_CONNECTED_DEVICE + "BT", null));
    }
}
