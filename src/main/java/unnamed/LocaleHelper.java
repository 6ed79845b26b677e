/*
 * Static entry points that run the language configuration for a context. init and apply are plain
 * aliases of applyLocale.
 */
package unnamed;

import android.content.Context;

/**
 * Applies the app's language (kept by {@link ConfigurationHelper}) to a screen. Called before a
 * screen loads its resources, so they use the chosen language instead of the device's.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** Applies the saved language to the context and returns a context that uses it. */
    public static Context applyLocale(Context context) {
        if (context == null) {
            // A null context returns null before any configuration work is done.
            return null;
        }
        // The shared instance's result is discarded. The returned context comes from a new helper
        // built on the given context.
        ConfigurationHelper.getInstance(context).applyConfiguration();
        ConfigurationHelper own = new ConfigurationHelper(context);
        return own.applyConfiguration();
    }

    public static Context init(Context context) {
        return applyLocale(context);
    }

    public static Context apply(Context context) {
        return applyLocale(context);
    }
}
