// Stand-in for ML Kit's telemetry event options that ModelDownloadTask attaches: a value type only.
package model.codec;

public final class EventOptions {
}
