/*
 * Critical section that records a failure for a batch of events and then sets the context's next
 * call time to the owner's clock time plus the delay. Both writes go through the same event store
 * inside one guarded section.
 */
package app.jobs;

import runtime.TransportContext;
import store.EventStore;
import sync.SynchronizationGuard;

public final class ScheduleTask implements SynchronizationGuard.CriticalSection {

  public final Uploader owner;
  public final Iterable jobs;
  public final TransportContext job;
  public final long delay;

  public ScheduleTask(
      Uploader owner,
      Iterable jobs,
      TransportContext job,
      long delay) {
    this.owner = owner;
    this.jobs = jobs;
    this.job = job;
    this.delay = delay;
  }

  @Override
  public final Object execute() {
    Uploader localOwner = owner;

    EventStore store = localOwner.eventStore;
    // The failure is recorded before the next call time is set, and both run in the same critical
    // section.
    store.recordFailure(jobs);
    store.recordNextCallTime(localOwner.clock.getTime()+delay, job);
    return null;
  }
}
