// Stand-in for an ML Kit telemetry record that ModelEncoderZeta encodes: a payload type only.
package model.codec;

public final class ModelZetaRecord {
}
