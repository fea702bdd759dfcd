// Stand-in for Google's datatransport event clock provider: wall-clock time in milliseconds.
package time;

import javax.inject.Provider;

public final class EventClockFactory implements Provider<Clock> {
  @Override
  public Clock get() {
    return System::currentTimeMillis;
  }

  public static final class InstanceHolder {
    public static final EventClockFactory INSTANCE = new EventClockFactory();
  }
}
