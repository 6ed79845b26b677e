/*
 * Groups two-column query rows into a map that the caller supplies, from a long key to a set of
 * string values. The map is changed in place.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads query rows into a map.
 */
public final class CursorQueries {
    /** Turns a Cursor into a result. */
    public interface Mapper {
        Object apply(Object cursor);
    }

    /**
     * Adds each row (column 0: a long key, column 1: a value) to the set kept under that key in
     * the map, and returns null.
     */
    @SuppressWarnings("unchecked")
    public static Object mapRows(Map map, Cursor cursor) {
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            // The long is boxed to Long for the lookup, so keys that are already in the map must
            // be Longs to match.
            Set<Object> values = (Set<Object>) map.get(key);
            if (values == null) {
                values = new HashSet<>();
                map.put(key, values);
            }
            // A repeated value under the same key is kept once because the set drops duplicates; a
            // null value is stored like any other.
            values.add(cursor.getString(1));
        }
        return null;
    }
}
