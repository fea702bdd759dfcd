/*
 * Dual-role callback holding two untyped fields. As a store function it reports whether any event
 * row exists for a transport context. As a critical section it records success for a batch through
 * an Uploader's event store. The fields must hold the types that the chosen role casts them to.
 */
package app.jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;
import store.SQLiteEventStore;
import sync.SynchronizationGuard;

public final class CheckExistsTask implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function {

  public final Object target;
  public final Object job;

  public CheckExistsTask(Object target, Object job) {
    this.target = target;
    this.job = job;
  }

  // True when at least one event is stored for the job's context
  @Override
  public final Object apply(Object dbObj) {
    SQLiteEventStore store = (SQLiteEventStore) target;
    TransportContext localJob = (TransportContext) job;
    SQLiteDatabase db = (SQLiteDatabase) dbObj;
    
    Boolean hasEvent;
    Long contextId = SQLiteEventStore.getTransportContextId(db, localJob);
    // With no stored context id, no event can reference it, so the query is skipped and false is
    // returned.
    if (contextId == null) {
      hasEvent = false;
    } else {
      try (Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()})) {
        // LIMIT 1 with a single moveToNext is enough, because only the existence of a row matters.
        hasEvent = cursor.moveToNext();
      }
    }
    return hasEvent;
  }

  @Override
  public final Object execute() {
    ((Uploader) target).eventStore.recordSuccess((Iterable)job);
    return null;
  }
}
