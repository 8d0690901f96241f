// Stand-in for the outside AEPS fingerprint SDK (a biometric device service that can't be had here), written from the app's calls.
package com.tapits.fingpay.datacache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own store. Besides the chosen scanner ("SCANNER"), the app leaves the AEPS form here for
 * FingerPrintScreen under "AADHAAR_NUMBER", "MOBILE_NUMBER" and "AMOUNT".
 */
public class DataSource {
    public final Store shardPreferences;

    public DataSource(Context context) {
        shardPreferences = new Store(context.getSharedPreferences("fingpay_datacache", Context.MODE_PRIVATE));
    }

    public static class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The stored text, or null when none. */
        public String getValue(String key) {
            return preferences.getString(key, null);
        }

        public void set(String key, String value) {
            preferences.edit().putString(key, value).commit();
        }
    }
}
