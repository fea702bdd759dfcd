/*
 * Shared ValueEncoder singleton for ModelMuRecord payloads, whose static initializer makes one
 * e_2.g call with FieldNumberValue(1).
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ModelEncoderMu implements ValueEncoder {
  public static final ModelEncoderMu INSTANCE = new ModelEncoderMu();


  static {
    androidx.activity.e_2.i(
            androidx.activity.e_2.g(
                    FieldNumber.class,
                            new FieldNumberValue(1)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run first, so a wrong payload type fails with ClassCastException.
    ModelMuRecord payload = (ModelMuRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
