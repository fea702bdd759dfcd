/*
 * Shared ValueEncoder singleton for ModelNuRecord payloads, with a one-level static initializer
 * around FieldNumberValue(1).
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ModelEncoderNu implements ValueEncoder {
  public static final ModelEncoderNu INSTANCE = new ModelEncoderNu();


  static {
    androidx.activity.e_2.i(
            androidx.activity.e_2.g(
                    FieldNumber.class,
    new FieldNumberValue(1)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run first, so a wrong payload type fails with ClassCastException.
    ModelNuRecord payload = (ModelNuRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
