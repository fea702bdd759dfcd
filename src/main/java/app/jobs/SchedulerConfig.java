package app.jobs;

import com.google.auto.value.AutoValue;

import events.Priority;
import time.Clock;

import java.util.Map;
import java.util.Set;

@AutoValue
public abstract class SchedulerConfig {

  /**
   * Get instance of the system event clock
   *
   * @return system clock
   */
  public abstract Clock clock();

  /**
   * Get configured backoff values ({@link BackoffConfig}) for requested {@link Priority}
   *
   * @return {@link BackoffConfig} map by priority
   */
  public abstract Map<Priority, BackoffConfig> values();

  /**
   * Calculate amount of time to delay
   *
   * @param k  priority to calculate for
   * @param minDelay clock time before which the next attempt should not run
   * @param count current resend iteration
   * @return wait duration
   */
  public final long computeDelay(Priority k, long minDelay, int count) {
    long clockDrift = minDelay - clock().getTime();
    BackoffConfig backoffConfig = values().get(k);

    long w0 = backoffConfig.initialBackoff();

    long n = count - 1;
    long a = w0 > 1 ? w0 : 2;
    double b = Math.max(1, Math.log(10000) / Math.log(a * n));
    double c = Math.pow(3, n) * w0 * b;
    long v = (long) c;

    long delay = Math.max(v, clockDrift);

    return Math.min(delay, backoffConfig.maxBackoff());
  }

  /**
   * Available transport constraints
   */
  public enum Constraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING,
  }

  /**
   * Backoff configuration for current transport
   */
  @AutoValue
  public abstract static class BackoffConfig {
    /**
     * Get necessary constraints for backoff
     */
    public abstract Set<Constraint> requirements();

    /**
     * Get initial backoff value
     */
    public abstract long initialBackoff();

    /**
     * Get maximum backoff value
     */
    public abstract long maxBackoff();

    @AutoValue.Builder
    public abstract static class BackoffConfigBuilder {
    }
  }
}
