/*
 * Wraps the private preferences file named by prefNamePref with one editor per instance: set only
 * stages a string, and nothing reaches the file until commit writes all staged values
 * synchronously.
 */
package com.melvevia.golden_star.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public String get(String key) {
        // Returns null for a key never committed.
        return preferences.getString(key, null);
    }

    public void commit() {
        editor.commit();
    }
}
