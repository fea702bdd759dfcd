/*
 * Shared ValueEncoder singleton for ModelEpsilonRecord payloads, the deepest of these encoders.
 * Its static initializer runs once when the class loads and threads FieldNumber.class and the
 * numbers 1 through 11 through eleven nested e_2.g calls joined by o_2.b layers. INSTANCE is the
 * only instance the class creates itself.
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ModelEncoderEpsilon implements ValueEncoder {
  public static final ModelEncoderEpsilon INSTANCE = new ModelEncoderEpsilon();


  static {
    // Evaluates inside out: the innermost e_2.g call takes FieldNumber.class and
    // FieldNumberValue(1). Each of the ten enclosing o_2.b layers takes the result so far and the
    // next number, 2 up to 11, and each result is passed with FieldNumber.class to the next e_2.g
    // call. e_2.i receives the outermost result.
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
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                            FieldNumber.class,
                    androidx.fragment.app.o_2.b(
                            androidx.activity.e_2.g(
                                    FieldNumber.class,
                                            new FieldNumberValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run before anything else, so a payload that is not a ModelEpsilonRecord, or a
    // context that is not an EncoderContext, fails with ClassCastException.
    ModelEpsilonRecord payload = (ModelEpsilonRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
