// Stand-in for an ML Kit telemetry record that ModelEncoderAlpha encodes: a payload type only.
package model.codec;

public final class ModelAlphaRecord {
}
