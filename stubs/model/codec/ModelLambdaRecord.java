// Stand-in for an ML Kit telemetry record that ModelEncoderLambda encodes: a payload type only.
package model.codec;

public final class ModelLambdaRecord {
}
