// Stand-in for Google's datatransport LogEventDropped: the drop reason SchedulerTask records.
package metrics;

public final class LogEventDropped {
  private LogEventDropped() {}

  public enum Reason {
    INVALID_PAYLOD
  }
}
