/*
 * Critical section that hands a transport context back to the owner's work scheduler with the
 * attempt number raised by one. For example, attempt 2 is rescheduled as 3.
 */
package app.jobs;

import runtime.TransportContext;
import sync.SynchronizationGuard;

public final class RetryTask implements SynchronizationGuard.CriticalSection {
  public final Uploader owner;
  public final TransportContext job;
  public final int attempt;

  public RetryTask(Uploader owner, TransportContext job, int attempt) {
    this.owner = owner;
    this.job = job;
    this.attempt = attempt;
  }

  @Override public final Object execute() {
    owner.workScheduler.schedule(job, attempt + 1);
    return null;
  }
}
