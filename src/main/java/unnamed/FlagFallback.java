/*
 * Gives one reader per preferences file name, cached in a static map under the class lock, and
 * answers reads straight from that file's SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Reads flag values from a SharedPreferences file; one cached reader per file name. */
public final class FlagFallback implements FlagReader {
    /**
     * Keyed by file name only, so the first Context passed for a name decides which preferences
     * back it until reset.
     */
    private static final Map<String, FlagFallback> readers = new HashMap<>();

    private final SharedPreferences preferences;

    private FlagFallback(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FlagFallback getReader(Context context, String fileName) {
        synchronized (FlagFallback.class) {
            FlagFallback reader = readers.get(fileName);
            if (reader == null) {
                reader = new FlagFallback(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
                readers.put(fileName, reader);
            }
            return reader;
        }
    }

    /** Drops every cached reader. */
    public static void reset() {
        synchronized (FlagFallback.class) {
            readers.clear();
        }
    }

    @Override
    public Object read(String name) {
        // getAll is called on every read, so later writes are seen; a missing key gives null.
        return preferences.getAll().get(name);
    }
}
