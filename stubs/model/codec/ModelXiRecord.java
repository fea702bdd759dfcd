// Stand-in for an ML Kit telemetry record that ModelEncoderXi encodes: a payload type only.
package model.codec;

public final class ModelXiRecord {
}
