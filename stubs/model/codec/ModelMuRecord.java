// Stand-in for an ML Kit telemetry record that ModelEncoderMu encodes: a payload type only.
package model.codec;

public final class ModelMuRecord {
}
