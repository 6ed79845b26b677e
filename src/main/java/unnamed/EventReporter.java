/*
 * Logs a forwarded event name under the "FA" tag, but only when debug logging is enabled for that
 * tag.
 */
package unnamed;

import android.util.Log;

/**
 * Receives the names of events forwarded from an EventChannel.
 */
public class EventReporter {
    /** Logs the forwarded event name. */
    public static void handleEvent(EventReporter reporter, String event) {
        if (Log.isLoggable("FA", Log.DEBUG)) {
            Log.d("FA", "Event forwarded: " + event);
        }
    }
}
