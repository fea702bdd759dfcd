// Stand-in for an ML Kit telemetry record that ModelEncoderIota encodes: a payload type only.
package model.codec;

public final class ModelIotaRecord {
}
