// Stand-in for an ML Kit telemetry record that ModelEncoderEta encodes: a payload type only.
package model.codec;

public final class ModelEtaRecord {
}
