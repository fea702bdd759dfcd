// Stand-in for an ML Kit telemetry record that ModelEncoderGamma encodes: a payload type only.
package model.codec;

public final class ModelGammaRecord {
}
