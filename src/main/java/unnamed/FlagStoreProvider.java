/*
 * Process-wide GServices reader created lazily under the class lock; each read queries the
 * provider with the name as selection argument and returns column 1 of the first row. The
 * constructor registers a ContentChangeObserver on the GServices URI, and a missing provider there
 * is tolerated.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads GServices values; a content observer invalidates cached flags when GServices change. */
public final class FlagStoreProvider implements FlagReader {
    private static final Uri GSERVICES_URI = Uri.parse("content://com.google.android.gsf.gservices");
    private static FlagStoreProvider instance;

    private final Context context;

    private FlagStoreProvider(Context context) {
        this.context = context;
        try {
            context.getContentResolver().registerContentObserver(GSERVICES_URI, true, new ContentChangeObserver(this, null));
        } catch (RuntimeException ignored) {
            // no GServices provider: values read as absent
        }
    }

    /**
     * The first Context passed is kept for the process; later contexts are ignored until reset.
     */
    public static FlagStoreProvider getStore(Context context) {
        synchronized (FlagStoreProvider.class) {
            if (instance == null) {
                instance = new FlagStoreProvider(context);
            }
            return instance;
        }
    }

    /** Forgets the store, so the next getStore builds a new one. */
    public static void reset() {
        synchronized (FlagStoreProvider.class) {
            instance = null;
        }
    }

    @Override
    public Object read(String name) {
        if (name == null || context == null) {
            return null;
        }
        // No caching here: every read is a new query.
        try (Cursor cursor = context.getContentResolver().query(GSERVICES_URI, null, null, new String[] {name}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                // An empty result or any runtime failure reads as null, the same as an unset name.
                return null;
            }
            return cursor.getString(1);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
