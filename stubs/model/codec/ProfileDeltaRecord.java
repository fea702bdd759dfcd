// Stand-in for an ML Kit telemetry record that ProfileEncoderDelta encodes: a payload type only.
package model.codec;

public final class ProfileDeltaRecord {
}
