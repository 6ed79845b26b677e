/*
 * Writes transport events to SQLite. persistEvent finds or creates the transport_contexts row for
 * the event's context, inserts the event with that id and zero attempts, then adds one
 * event_metadata row per metadata entry, keyed by the new event id. Function describes an
 * input-to-result step for running inside a transaction; persistEvent does not begin a transaction
 * itself.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.Map;

/**
 * Persists transport events in the tables DatabaseHelper creates.
 */
public final class EventStore {
    /** A step run inside a database transaction. */
    public interface Function<T, U> {
        U apply(T input);
    }

    /**
     * Stores the event under its transport context (creating the context row if needed) and
     * returns the new event's row id.
     */
    public static Object persistEvent(EventStore store, TransportContext context, EventInternal event,
                                      SQLiteDatabase db) {
        long contextId = contextId(db, context);
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", event.getTransportName());
        values.put("timestamp_ms", event.getEventMillis());
        values.put("uptime_ms", event.getUptimeMillis());
        values.put("payload", event.getPayload());
        values.put("code", event.getCode());
        values.put("num_attempts", 0);
        long eventId = db.insert("events", null, values);
        for (Map.Entry<String, String> entry : event.getMetadata().entrySet()) {
            ContentValues meta = new ContentValues();
            meta.put("event_id", eventId);
            meta.put("name", entry.getKey());
            meta.put("value", entry.getValue());
            db.insert("event_metadata", null, meta);
        }
        // The new row id is returned boxed as an Object.
        return eventId;
    }

    static long contextId(SQLiteDatabase db, TransportContext context) {
        // Contexts are matched on backend name, numeric priority and Base64-encoded extras.
        int priority = PriorityMapping.toInt(context.getPriority());
        String extras = context.getExtras() == null ? null
                : Base64.encodeToString(context.getExtras(), Base64.DEFAULT);
        // In SQL, "= ?" never matches NULL, so a context without extras needs the separate "extras
        // is null" clause. For example, backend "b" with priority 0 and no extras queries with
        // just two arguments.
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"},
                extras == null ? "backend_name = ? and priority = ? and extras is null"
                        : "backend_name = ? and priority = ? and extras = ?",
                extras == null ? new String[]{context.getBackendName(), String.valueOf(priority)}
                        : new String[]{context.getBackendName(), String.valueOf(priority), extras},
                null, null, null)) {
            // The first matching row is used; if there is none, a new row is inserted below.
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("backend_name", context.getBackendName());
        values.put("priority", priority);
        // A new context starts with next_request_ms at 0. extras is left out when absent, so it
        // stays NULL and matches the "is null" query next time.
        values.put("next_request_ms", 0);
        if (extras != null) {
            values.put("extras", extras);
        }
        return db.insert("transport_contexts", null, values);
    }
}
