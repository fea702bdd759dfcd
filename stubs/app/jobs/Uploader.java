// Stand-in for Google's datatransport Uploader: only the members the compiled-in upload code uses.
package app.jobs;

import android.content.Context;

import backends.BackendRegistry;
import runtime.TransportContext;
import store.EventStore;
import store.MetricsCounter;
import sync.SynchronizationGuard;
import time.Clock;

import java.util.concurrent.Executor;

public final class Uploader {
  public final Context context;
  public final EventStore eventStore;
  public final WorkScheduler workScheduler;
  public final SynchronizationGuard guard;
  public final Clock clock;
  public final MetricsCounter metricsCounter;

  public Uploader(
      Context context,
      BackendRegistry backendRegistry,
      EventStore eventStore,
      WorkScheduler workScheduler,
      Executor executor,
      SynchronizationGuard guard,
      Clock eventClock,
      Clock uptimeClock,
      MetricsCounter metricsCounter) {
    this.context = context;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    this.guard = guard;
    this.clock = eventClock;
    this.metricsCounter = metricsCounter;
  }

  /** No backend stands behind this stand-in: stored events stay where they are. */
  public void upload(TransportContext transportContext, int attempt) {}
}
