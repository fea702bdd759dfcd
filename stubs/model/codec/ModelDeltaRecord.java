// Stand-in for an ML Kit telemetry record that ModelEncoderDelta encodes: a payload type only.
package model.codec;

public final class ModelDeltaRecord {
}
