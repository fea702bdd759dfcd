// Stand-in for ML Kit's telemetry log event that a ModelDownloadLogger dispatches: a marker only.
package telemetry;

public interface LogEvent {
}
