// Stand-in for ML Kit's telemetry event sink: only what ListenerFanOut and ModelDownloadTask call.
package model.codec;

public interface EventSink {
  void send(LoggedEvent event);
}
