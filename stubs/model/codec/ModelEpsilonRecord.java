// Stand-in for an ML Kit telemetry record that ModelEncoderEpsilon encodes: a payload type only.
package model.codec;

public final class ModelEpsilonRecord {
}
