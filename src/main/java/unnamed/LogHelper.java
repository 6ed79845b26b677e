/*
 * Writes a warning under tag GAv4 in the form message, colon, value; a null value prints as null.
 */
package unnamed;

import android.util.Log;

/** GA v4 warning log helper. */
public final class LogHelper {
    public static void log(String message, Object value) {
        Log.w("GAv4", message + ": " + value);
    }
}
