/*
 * Reads every remaining row of a cursor into a List of Long taken from column 0 and returns it as
 * Object. Rows are read from the cursor's current position onward.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a query result to a value.
 */
public final class CursorMapping {
    /** Turns a Cursor into a result. */
    public interface Mapper {
        Object apply(Object cursor);
    }

    /** Returns the first column of every row as a long (for example the ids a query selected). */
    public static Object map(Cursor cursor) {
        List<Long> ids = new ArrayList<>();
        // An empty cursor gives an empty list, never null.
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        return ids;
    }
}
