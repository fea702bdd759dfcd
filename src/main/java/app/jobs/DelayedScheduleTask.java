/*
 * Critical section that stores the next call time for one transport context as the owner's current
 * clock time plus a fixed delay.
 */
package app.jobs;

import runtime.TransportContext;
import sync.SynchronizationGuard;

public final class DelayedScheduleTask implements SynchronizationGuard.CriticalSection {

  public final Uploader owner;
  public final TransportContext job;
  public final long delay;

  public DelayedScheduleTask(Uploader owner, TransportContext job, long delay) {
    this.owner = owner;
    this.job = job;
    this.delay = delay;
  }

  @Override
  public final Object execute() {
    Uploader localOwner = owner;
    // For example, a clock reading of 5000 and a delay of 300 record 5300.
    long scheduleTime = localOwner.clock.getTime()+delay;
    localOwner.eventStore.recordNextCallTime(scheduleTime, job);
    return null;
  }
}
