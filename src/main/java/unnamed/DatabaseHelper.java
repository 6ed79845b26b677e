/*
 * Runs three CREATE TABLE statements on the given database, for contexts, queued events and
 * name-value pairs attached to each event.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the transport event store's tables: transport contexts, the events queued for each,
 * and the events' metadata.
 */
public final class DatabaseHelper {
    public interface Callback {
        void onCreate(SQLiteDatabase db);
    }

    public static void createSchema(SQLiteDatabase db) {
        // None of the statements uses IF NOT EXISTS, so running createSchema on a database that
        // already has these tables throws.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras BLOB)");
        // context_id holds the _id of a transport_contexts row, and event_id below holds the _id
        // of an events row; both are declared as plain integers.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
    }
}
