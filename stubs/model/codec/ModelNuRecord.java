// Stand-in for an ML Kit telemetry record that ModelEncoderNu encodes: a payload type only.
package model.codec;

public final class ModelNuRecord {
}
