// Stand-in for ML Kit's telemetry event record: only the fields ModelDownloadTask sets and reads.
package model.codec;

public final class EventRecord implements LoggedEvent {
  public final EventDetails details;
  public Object metadata;

  public EventRecord(EventDetails details) {
    this.details = details;
  }
}
