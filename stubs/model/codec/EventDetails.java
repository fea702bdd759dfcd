// Stand-in for ML Kit's telemetry event details: only the fields ModelDownloadTask sets and reads.
package model.codec;

public final class EventDetails {
  public EventOptions options;
  public TrackerInfo tracker;
}
