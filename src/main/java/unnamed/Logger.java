package unnamed;

import android.util.Log;

/**
 * The app's logcat wrapper.
 */
public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
