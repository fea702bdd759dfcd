// Stand-in for Google's datatransport uptime clock provider: milliseconds since boot.
package time;

import android.os.SystemClock;

import javax.inject.Provider;

public final class UptimeClockFactory implements Provider<Clock> {
  @Override
  public Clock get() {
    return SystemClock::elapsedRealtime;
  }

  public static final class InstanceHolder {
    public static final UptimeClockFactory INSTANCE = new UptimeClockFactory();
  }
}
