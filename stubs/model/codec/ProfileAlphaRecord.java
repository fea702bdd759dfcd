// Stand-in for an ML Kit telemetry record that ProfileEncoderAlpha encodes: a payload type only.
package model.codec;

public final class ProfileAlphaRecord {
}
