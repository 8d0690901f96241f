/*
 * Gives the process-wide default EventBus, on which UtilMethods posts answers for listening
 * screens.
 */
package com.melvevia.golden_star.Util;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
