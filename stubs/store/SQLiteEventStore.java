// Stand-in for Google's datatransport SQLite event store: only what CheckExistsTask calls.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

public abstract class SQLiteEventStore {
  public abstract SQLiteDatabase getDatabase();

  /** The row id of the transport context, or null when none is stored. */
  public static Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
    try (Cursor cursor = db.rawQuery(
        "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
        new String[] {
          transportContext.getBackendName(), String.valueOf(transportContext.getPriority().ordinal())
        })) {
      return cursor.moveToNext() ? cursor.getLong(0) : null;
    }
  }

  public interface Function {
    Object apply(Object value);
  }
}
