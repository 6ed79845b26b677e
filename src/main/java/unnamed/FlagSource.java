/*
 * Per-URI reader that loads all key/value rows of a content provider on first read and answers
 * later reads from that snapshot. Readers are cached in a static map; reset empties it so the next
 * getReader builds fresh readers that query again, while readers already held keep their old
 * snapshot.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Reads flag values from a phenotype ContentProvider; one cached reader per URI. */
public final class FlagSource implements FlagReader {
    private static final Map<Uri, FlagSource> readers = new HashMap<>();

    private final ContentResolver resolver;
    private final Uri uri;
    /**
     * Null until the first read; volatile so a snapshot published by one thread is seen whole by
     * others.
     */
    private volatile Map<String, String> values;

    private FlagSource(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public static FlagSource getReader(ContentResolver resolver, Uri uri) {
        synchronized (FlagSource.class) {
            FlagSource reader = readers.get(uri);
            if (reader == null) {
                reader = new FlagSource(resolver, uri);
                readers.put(uri, reader);
            }
            return reader;
        }
    }

    /** Drops every cached reader, so values are queried again. */
    public static void reset() {
        synchronized (FlagSource.class) {
            readers.clear();
        }
    }

    @Override
    public Object read(String name) {
        Map<String, String> map = values;
        if (map == null) {
            // Double-checked locking: the second look inside the lock keeps two threads from both
            // querying.
            synchronized (this) {
                map = values;
                if (map == null) {
                    map = query();
                    values = map;
                }
            }
        }
        return map.get(name);
    }

    private Map<String, String> query() {
        Map<String, String> map = new HashMap<>();
        try (Cursor cursor = resolver.query(uri, new String[] {"key", "value"}, null, null, null)) {
            // A null cursor or a failing query yields an empty map that is kept, so such a reader
            // reports every name as absent until reset.
            if (cursor == null) {
                return Collections.emptyMap();
            }
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (RuntimeException e) {
            return Collections.emptyMap();
        }
        return map;
    }
}
