/*
 * Runnable that makes one upload attempt for a transport context. It first cleans up the event
 * store under the guard. It then uploads if a network is connected, or otherwise schedules a retry
 * with the attempt count raised by one.
 */
package app.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import runtime.TransportContext;
import runtime.TransportContextValue;
import sync.SynchronizationException;
import sync.SynchronizationGuard;

public final class JobRunner implements Runnable {

  public final Uploader owner;
  public final TransportContext job;
  public final int attempt;
  public final Runnable onFinished;

  public JobRunner(Uploader owner, TransportContextValue job, int attempt, Runnable onFinished) {
    this.owner = owner;
    this.job = job;
    this.attempt = attempt;
    this.onFinished = onFinished;
  }

  @Override public final void run() {
    TransportContext localJob = job;
    int localAttempt = attempt;
    Runnable callback = onFinished;
    Uploader scheduler = owner;

    SynchronizationGuard taskExecutor = scheduler.guard;

    try {
      taskExecutor.runCriticalSection(new GuardedTask(0, scheduler.eventStore));

      ConnectivityManager c = (ConnectivityManager) scheduler.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo ninfo = c.getActiveNetworkInfo();
      boolean isConnected = ninfo != null && ninfo.isConnected();
      // A null active network is handled the same as a disconnected one.
      if (!isConnected) {
        taskExecutor.runCriticalSection(new RetryTask(scheduler, localJob, localAttempt));
      } else {
        scheduler.upload(localJob, localAttempt);
      }
    } catch (SynchronizationException e) {
      // If the guarded section throws, the job is rescheduled with the next attempt number instead
      // of the failure propagating.
      scheduler.workScheduler.schedule(localJob, localAttempt + 1);
    } finally {
      // In finally, so onFinished runs after an upload, a reschedule or any exception.
      callback.run();
    }
  }
}
