/*
 * Feeds hand-built SMS-DELIVER PDUs to the app's SMS receiver and checks what it logs. pack()
 * produces GSM 7-bit septet packing, pdu() wraps the packed sender and text in a deliver PDU, and
 * receive() broadcasts it as SMS_RECEIVED and returns the log lines it caused. The tests expect an
 * OTP parse only for the expected sender with an OTP-shaped text.
 */
package com.melvevia.golden_star.Util;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    /** GSM 7-bit packing (ASCII letters, digits and plain punctuation have the same codes). */
    private static byte[] pack(String s) {
        // The output takes seven bits per character, rounded up to whole bytes. For a
        // nine-character string that is (63 + 7) / 8 = 8 bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            // Character i starts at bit i*7. Its low 8 - shift bits go into byte bit/8, shifted up
            // by shift. The byte cast in the |= drops whatever is above bit 7.
            int c = s.charAt(i) & 0x7f, bit = i * 7, shift = bit % 8;
            out[bit / 8] |= c << shift;
            // A 7-bit code only fits in one byte when shift is 0 or 1. Any larger shift spills the
            // code's top shift - 1 bits into the next byte. For example, at i = 1 the shift is 7,
            // so byte 0 receives the code's lowest bit and byte 1 receives the code shifted right
            // by 1.
            if (shift > 1) {
                out[bit / 8 + 1] |= c >> (8 - shift);
            }
        }
        return out;
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, as the modem hands it over. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00); // no service centre
        o.write(0x04); // SMS-DELIVER
        // The address length counts semi-octets of the packed alphanumeric sender, rounded up. A
        // nine-character sender is 63 bits, giving (63 + 3) / 4 = 16.
        o.write((from.length() * 7 + 3) / 4); // address length in semi-octets
        o.write(0xD0); // alphanumeric address
        o.writeBytes(pack(from));
        o.write(0x00); // protocol id
        o.write(0x00); // GSM 7-bit
        o.writeBytes(new byte[]{0x62, (byte) 0x80, 0x10, 0x21, 0x43, 0x65, 0x00}); // time stamp
        // For 7-bit data the user-data length is the number of characters (septets), not the
        // number of packed bytes.
        o.write(text.length());
        o.writeBytes(pack(text));
        return o.toByteArray();
    }

    private static List<String> receive(String from, String text) {
        // Clearing the log first means only lines produced by this broadcast are returned.
        ShadowLog.clear();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra is an array with one byte array per PDU, and a single-part message
        // needs one entry.
        sms.putExtra("pdus", new Object[]{pdu(from, text)});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The broadcast is delivered on the main looper. Idling it runs the receiver before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each line is formatted as the tag, a colon and a space, then the message. The
            // assertions match this exact format.
            logs.add(item.tag + ": " + item.msg);
        }
        return logs;
    }

    @Test
    public void loginOtpSmsFromSystemIsParsed() {
        List<String> logs = receive("AD-SYSTEM", "Your Login OTP 482913 for app GoldenStar");
        assertTrue(logs.toString(), logs.contains("message_2: OTP message received"));
        assertTrue(logs.contains("message1: OTP parsed"));
        // The double space is expected: the logged message keeps the space that follows "app" in
        // the SMS text.
        assertTrue(logs.contains("message2:  GoldenStar"));
    }

    @Test
    public void otherSendersAndOtherTextsAreNotParsed() {
        List<String> logs = receive("AD-MYBANK", "Your Login OTP 482913 for app GoldenStar");
        // A different sender must produce no log line whose tag starts with "message", not even
        // the received notice.
        assertEquals(logs.toString(), 0, logs.stream().filter(l -> l.startsWith("message")).count());
        logs = receive("AD-SYSTEM", "Your balance is 500");
        // The expected sender with a text that is not an OTP logs a verification error and no
        // parse result.
        assertTrue(logs.contains("error: error in Verify"));
        assertTrue(logs.stream().noneMatch(l -> l.startsWith("message1")));
    }
}
