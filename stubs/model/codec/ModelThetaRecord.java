// Stand-in for an ML Kit telemetry record that ModelEncoderTheta encodes: a payload type only.
package model.codec;

public final class ModelThetaRecord {
}
