// Stand-in for Google's datatransport EventStore: only what the compiled-in upload code calls.
package store;

import runtime.TransportContext;

public interface EventStore {
  int cleanUp();

  void recordFailure(Iterable events);

  void recordSuccess(Iterable events);

  void recordNextCallTime(long timestampMs, TransportContext transportContext);

  Iterable loadBatch(TransportContext transportContext);

  boolean hasPendingEventsFor(TransportContext transportContext);
}
