// Stand-in for an ML Kit telemetry record that ProfileEncoderGamma encodes: a payload type only.
package model.codec;

public final class ProfileGammaRecord {
}
