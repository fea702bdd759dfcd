/*
 * Critical section with two roles chosen by kind. Kind 0 asks the event store whether events are
 * pending for a transport context. Any other kind records each entry of a name-to-count map as
 * dropped events in the metrics counter.
 */
package app.jobs;

import java.util.Map;

import metrics.LogEventDropped;
import runtime.TransportContext;
import sync.SynchronizationGuard;

public final class SchedulerTask implements SynchronizationGuard.CriticalSection {
  public final int kind;
  public final Uploader owner;
  public final Object payload;

  public SchedulerTask(Uploader owner, Object payload, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final Object execute() {
    int localKind = kind;
    Uploader localOwner = owner;
    Object localPayload = payload;
    switch (localKind) {
    case 0: {
      return localOwner.eventStore.hasPendingEventsFor((TransportContext)localPayload);
    }
    default: {
      Map<String, Integer> map = (Map)localPayload;

      // Each entry passes its count and its key to the metrics counter; an empty map records
      // nothing and still returns null.
      for(Map.Entry<String, Integer> item : map.entrySet()) {
          localOwner.metricsCounter.recordDroppedEvent(item.getValue(), LogEventDropped.Reason.INVALID_PAYLOD, item.getKey());
      }

      return null;
    }
    }
  }
}
