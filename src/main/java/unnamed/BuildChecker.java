/*
 * Makes a single runtime SDK_INT comparison: true on API 18 and later, false below.
 */
package unnamed;

import android.os.Build;

/**
 * Platform checks for optional features.
 */
public final class BuildChecker {
    /** android.os.Trace sections exist from API 18. */
    public static boolean isTracingSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
