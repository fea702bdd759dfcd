/*
 * Dependency-injection factory that builds a new Uploader on each get call. Seven providers come
 * from the constructor, while the two clock providers are always the shared event-clock and
 * uptime-clock factory instances. clockProvider supplies the WorkScheduler and eventStoreProvider
 * supplies the MetricsCounter. The argument order in get must match the Uploader constructor,
 * since most constructor parameters are raw Provider types.
 */
package app.jobs;

import android.content.Context;

import backends.BackendRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;
import scheduling.WorkSchedulerProvider;
import store.EventStore;
import store.MetricsCounter;
import sync.SynchronizationGuard;
import time.Clock;
import time.EventClockFactory;
import time.UptimeClockFactory;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<BackendRegistry> schedulerProvider;
  public final Provider<EventStore> storeProvider;
  public final Provider<WorkScheduler> clockProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<SynchronizationGuard> dispatcherProvider;
  public final Provider<Clock> clockProvider2;
  public final Provider<Clock> uptimeClockProvider;
  public final Provider<MetricsCounter> eventStoreProvider;

  public SchedulerFactory(
      Provider contextProvider,
      Provider schedulerProvider,
      Provider storeProvider,
      WorkSchedulerProvider clockProvider,
      Provider executorProvider,
      Provider dispatcherProvider,
      Provider eventStoreProvider) {
    // The clock providers are not injected; the singleton factory instances are fixed here for
    // every factory.
    EventClockFactory clockProvider2 = EventClockFactory.InstanceHolder.INSTANCE;
    UptimeClockFactory uptimeClockProvider = UptimeClockFactory.InstanceHolder.INSTANCE;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.clockProvider2 = clockProvider2;
    this.uptimeClockProvider = uptimeClockProvider;
    this.eventStoreProvider = eventStoreProvider;
  }

  @Override
  public final Object get() {
    // Nothing is cached, so each get builds a separate Uploader from whatever the providers return
    // at that moment.
    return new Uploader(
        contextProvider.get(),
        schedulerProvider.get(),
        storeProvider.get(),
        clockProvider.get(),
        executorProvider.get(),
        dispatcherProvider.get(),
        clockProvider2.get(),
        uptimeClockProvider.get(),
        eventStoreProvider.get());
  }
}
