/*
 * Immutable value holder for a SchedulerConfig. The constructor rejects a null clock or values
 * map, and the accessors return the stored references. equals, hashCode and toString are built
 * from those two fields only.
 */
package app.jobs;

import java.util.Map;

import events.Priority;
import time.Clock;

public final class AutoValue_SchedulerConfig extends SchedulerConfig {

  public final Clock clock;
  public final Map<Priority, BackoffConfig> values;

  public AutoValue_SchedulerConfig(
      Clock clock,
      Map<Priority, BackoffConfig> values) {
    // The null checks run in field order, so a null clock is reported before the values map is
    // looked at.
    if (clock == null) {
      throw new NullPointerException("Null clock");
    }
    this.clock = clock;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
  }

  @Override
  public final Clock clock() {
    return clock;
  }

  @Override
  public final Map<Priority, BackoffConfig> values() {
    return values;
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{"
        + "clock=" + clock + ", "
        + "values=" + values
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any SchedulerConfig through its accessors, not only against this class.
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return (this.clock.equals(that.clock()))
           && (this.values.equals(that.values()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // Multiply-then-xor folds the clock hash and then the values hash, so the order of the two
    // fields affects the result.
    h$ *= 1000003;
    h$ ^= clock.hashCode();
    h$ *= 1000003;
    h$ ^= values.hashCode();
    return h$;
  }

}
