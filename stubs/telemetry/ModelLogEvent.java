// Stand-in for ML Kit's model telemetry event: only the fields ModelDownloadTask sets.
package telemetry;

public final class ModelLogEvent implements LogEvent {
  public final Record record = new Record();
  public Object metadata;

  public static final class Record {
    public EventName eventName;
    public ModelDownloadLog downloadDetails;
  }
}
