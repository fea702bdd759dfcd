// Stand-in for an ML Kit telemetry record that ModelEncoderPi encodes: a payload type only.
package model.codec;

public final class ModelPiRecord {
}
