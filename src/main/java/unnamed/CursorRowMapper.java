/*
 * Adapts a Map into a CursorQueries.Mapper whose apply casts its argument to a Cursor and passes
 * it, with the map, to CursorQueries.mapRows.
 */
package unnamed;

import android.database.Cursor;

import java.util.Map;

public final class CursorRowMapper implements CursorQueries.Mapper {
    public final Map map;

    public CursorRowMapper(Map map) {
        this.map = map;
    }

    public static CursorQueries.Mapper create(Map map) {
        return new CursorRowMapper(map);
    }

    @Override
    public Object apply(Object o) {
        return CursorQueries.mapRows(map, (Cursor)o);
    }
}
