/*
 * Logs a tap on a recommendation and, when a tracker is given, records the tap as a button click
 * whose properties carry the prod, cref and source id. A null tracker still produces the log line
 * but records nothing.
 */
package io.repro.android.message.markup;

import io.repro.android.Logger;
import io.repro.android.message.tracking.MessageTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a tap on a Silver Egg recommendation in an HTML message as a click of that message.
 */
public final class SilverEggTracking {
    private SilverEggTracking() {}

    public static void track(MessageTracker tracker, String prod, String cref, String sourceId) {
        Logger.logInfo("Silver Egg recommendation tapped: prod=" + prod + ", cref=" + cref + ", source=" + sourceId);
        if (tracker == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("silver_egg_prod", prod);
        properties.put("silver_egg_cref", cref);
        properties.put("source_id", sourceId);
        tracker.trackClick(properties);
    }
}
