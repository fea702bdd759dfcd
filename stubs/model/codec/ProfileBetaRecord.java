// Stand-in for an ML Kit telemetry record that ProfileEncoderBeta encodes: a payload type only.
package model.codec;

public final class ProfileBetaRecord {
}
