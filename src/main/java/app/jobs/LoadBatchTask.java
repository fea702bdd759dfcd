/*
 * Runs inside the guard's critical section and returns the owner's event store batch loaded for
 * the one transport context it holds.
 */
package app.jobs;

import runtime.TransportContext;
import sync.SynchronizationGuard;

public final class LoadBatchTask implements SynchronizationGuard.CriticalSection {
  public final Uploader owner;
  public final TransportContext job;

  public LoadBatchTask(Uploader owner, TransportContext job) {
    this.owner = owner;
    this.job = job;
  }

  @Override
  public final Object execute() {
    return owner.eventStore.loadBatch(job);
  }
}
