// Stand-in for an ML Kit telemetry record that ModelEncoderOmicron encodes: a payload type only.
package model.codec;

public final class ModelOmicronRecord {
}
