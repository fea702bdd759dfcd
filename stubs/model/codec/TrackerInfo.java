// Stand-in for ML Kit's telemetry tracker info: only the id ModelDownloadTask reads.
package model.codec;

public final class TrackerInfo {
  public final String id;

  public TrackerInfo(String id) {
    this.id = id;
  }
}
