// Stand-in for an ML Kit telemetry record that ModelEncoderRho encodes: a payload type only.
package model.codec;

public final class ModelRhoRecord {
}
