// Stand-in for ML Kit's telemetry event names: the one ModelDownloadTask sets.
package telemetry;

public enum EventName {
  MODEL_DOWNLOAD
}
