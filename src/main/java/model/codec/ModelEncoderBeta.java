/*
 * Shared ValueEncoder singleton for ModelBetaRecord payloads. Its static initializer runs once at
 * class load, passing FieldNumber.class and the numbers 1 to 3 through nested helper calls.
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ModelEncoderBeta implements ValueEncoder {
  public static final ModelEncoderBeta INSTANCE = new ModelEncoderBeta();


  static {
    // Evaluates inside out: FieldNumberValue(1) sits innermost, and each enclosing o_2.b layer
    // supplies the next number, 2 and then 3.
    androidx.activity.e_2.i(
            androidx.activity.e_2.g(
                    FieldNumber.class,
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                                    FieldNumber.class,
                                    androidx.fragment.app.o_2.b(
                                            androidx.activity.e_2.g(
                            FieldNumber.class,
                                    new FieldNumberValue(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run first, so a payload that is not a ModelBetaRecord fails with
    // ClassCastException.
    ModelBetaRecord payload = (ModelBetaRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
