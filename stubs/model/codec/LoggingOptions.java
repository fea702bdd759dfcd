// Stand-in for ML Kit's telemetry logging options: only what ListenerFanOut reads.
package model.codec;

public interface LoggingOptions {
  boolean isEnabled();
}
