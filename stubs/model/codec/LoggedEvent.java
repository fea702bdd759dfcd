// Stand-in for ML Kit's telemetry event type that EventSink sends: a marker only.
package model.codec;

public interface LoggedEvent {
}
