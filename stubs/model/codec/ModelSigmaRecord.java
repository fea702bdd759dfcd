// Stand-in for an ML Kit telemetry record that ModelEncoderSigma encodes: a payload type only.
package model.codec;

public final class ModelSigmaRecord {
}
