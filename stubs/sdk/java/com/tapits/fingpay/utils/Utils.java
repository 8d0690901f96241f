// Stand-in for the outside AEPS fingerprint SDK (a biometric device service that can't be had here), written from the app's calls.
package com.tapits.fingpay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public final class Utils {
    private Utils() {
    }

    /** True for text that is neither null, blank nor the word "null". */
    public static boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty() && !s.trim().equalsIgnoreCase("null");
    }

    /** Asks the PackageManager whether the package is installed. */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
