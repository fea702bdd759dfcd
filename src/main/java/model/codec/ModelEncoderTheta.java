/*
 * Shared ValueEncoder singleton for ModelThetaRecord payloads. Its static initializer runs once
 * when the class loads, threading FieldNumber.class and the numbers 1 through 5 through nested
 * helper calls.
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ModelEncoderTheta implements ValueEncoder {
  public static final ModelEncoderTheta INSTANCE = new ModelEncoderTheta();


  static {
    // Evaluates inside out: the innermost e_2.g call takes FieldNumberValue(1), and each of the
    // four enclosing o_2.b layers adds one more number, 2, 3, 4 and then 5, before e_2.i receives
    // the result.
    androidx.activity.e_2.i(
            androidx.activity.e_2.g(
                    FieldNumber.class,
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                                    FieldNumber.class,
                            androidx.fragment.app.o_2.b(
                                    androidx.activity.e_2.g(
                                            FieldNumber.class,
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                                    FieldNumber.class,
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                                    FieldNumber.class,
                                            new FieldNumberValue(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run before anything else, so a payload that is not a ModelThetaRecord, or a
    // context that is not an EncoderContext, fails with ClassCastException.
    ModelThetaRecord payload = (ModelThetaRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
