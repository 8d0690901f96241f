/*
 * Forwards each call to android.util.Log at the matching level (verbose, debug or error) under the
 * caller's tag; the three-argument e also logs the throwable's stack trace.
 */
package de.evlabex.accept.sdk;

import android.util.Log;

/** The SDK's log, tagged with the caller's tag. */
public final class L {
    private L() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
