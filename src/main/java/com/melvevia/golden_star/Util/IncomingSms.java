/*
 * Reads each incoming SMS from a broadcast and, when the sender address contains SYSTEM, splits
 * the body around "Login OTP" and then "for app" and logs the text after "for app". Every failure
 * is caught, so nothing propagates to the broadcast.
 */
package com.melvevia.golden_star.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSms extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle=intent.getExtras();

        try {
            if (bundle != null) {
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                // Without a "pdus" extra, pdusObj is null and the resulting exception ends up in
                // the outermost catch with nothing logged.
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String senderNum = currentMessage.getDisplayOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();
                    try {

                      // contains is case-sensitive, so a sender holding "system" in lowercase is
                      // skipped.
                      if (senderNum.contains("SYSTEM")) {

                            Log.e("message_2", "OTP message received");

                            try {
                                 Log.e("In try","In try");
                                // Message format: "... Login OTP <otp> for app <app>"
                                String[] temp=message.split("Login OTP");

                                // For "Your Login OTP 1234 for app X", the first split leaves "
                                // 1234 for app X" at index 1. Splitting that gives [" 1234 ", "
                                // X"], and " X" is logged. A missing marker makes index 1 throw,
                                // which is caught and logged as "error in Verify".
                                temp=temp[1].split("for app");

                                Log.e("message1","OTP parsed");
                                Log.e("message2",temp[1]);

                            } catch (Exception e) {
                                Log.v("error","error in Verify");
                            }

                        }
                    } catch (Exception e) {
                        Log.v("error","error in Broadcast");
                    }
                }
            } }catch (Exception e) {
        }
    }
}
