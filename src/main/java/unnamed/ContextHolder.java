/*
 * Stores the application context statically for code that has no Context; the field is null until
 * init runs.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context context) {
        // Taking getApplicationContext keeps an Activity from being held in a static field.
        ContextHolder.context = context.getApplicationContext();
    }
}
