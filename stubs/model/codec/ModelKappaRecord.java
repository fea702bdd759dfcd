// Stand-in for an ML Kit telemetry record that ModelEncoderKappa encodes: a payload type only.
package model.codec;

public final class ModelKappaRecord {
}
