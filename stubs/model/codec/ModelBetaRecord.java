// Stand-in for an ML Kit telemetry record that ModelEncoderBeta encodes: a payload type only.
package model.codec;

public final class ModelBetaRecord {
}
