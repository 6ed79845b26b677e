/*
 * Static wrappers over android.util.Log at debug, info, error and warning levels. Every message
 * passes through String.valueOf, so a null message is logged as the text null.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logcat wrapper. Calls without a tag log under {@link #DEFAULT_TAG}.
 */
public final class Logger {
    public static final String DEFAULT_TAG = "TopUp";

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    /** Debug-level log line. */
    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    /**
     * w only exists with an explicit tag; there is no tagless warning overload.
     */
    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
