/*
 * Shared callback whose onCreate builds the schema in the given database via
 * DatabaseHelper.createSchema.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements DatabaseHelper.Callback {
  public static final DatabaseCallback INSTANCE = new DatabaseCallback();

  public static DatabaseHelper.Callback getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    DatabaseHelper.createSchema(db);
  }
}
