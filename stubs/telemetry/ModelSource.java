// Stand-in for ML Kit's telemetry model sources: the one ModelDownloadTask reports.
package telemetry;

public enum ModelSource {
  CLOUD
}
