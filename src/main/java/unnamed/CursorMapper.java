/*
 * Stateless singleton mapper that casts its argument to a Cursor and delegates to
 * CursorMapping.map; an argument that is not a Cursor throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;

public final class CursorMapper implements CursorMapping.Mapper {
    public static final CursorMapper INSTANCE = new CursorMapper();

    public static CursorMapping.Mapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object cursor) {
        return CursorMapping.map((Cursor) cursor);
    }
}
