// Stand-in for ML Kit's model-load telemetry record that ModelInfoEncoder encodes: a payload type only.
package model.codec;

public final class ModelLoadResult {
}
