/*
 * Captures an event store, a transport context and an event so they can be persisted later inside
 * a transaction. apply receives the transaction handle and passes all four to
 * EventStore.persistEvent, returning its result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class TransactionFunction implements EventStore.Function {
  public final EventStore database;
  public final TransportContext statement;
  public final EventInternal params;

  public TransactionFunction(
      EventStore database, TransportContext statement, EventInternal params) {
    this.database = database;
    this.statement = statement;
    this.params = params;
  }

  public static EventStore.Function create(
      EventStore database, TransportContext statement, EventInternal params) {
    return new TransactionFunction(database, statement, params);
  }

  @Override
  public Object apply(Object currentTransaction) {
    // The handle arrives as Object and is cast to SQLiteDatabase, so any other type throws
    // ClassCastException.
    return EventStore.persistEvent(database, statement, params, (SQLiteDatabase) currentTransaction);
  }
}
