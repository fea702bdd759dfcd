/*
 * Shared ValueEncoder singleton for ProfileAlphaRecord payloads. Its static initializer passes
 * FieldNumber.class and the numbers 1 and 2 through nested helper calls.
 */
package model.codec;

import serial.EncoderContext;
import serial.ValueEncoder;

public final class ProfileEncoderAlpha implements ValueEncoder {
  public static final ProfileEncoderAlpha INSTANCE = new ProfileEncoderAlpha();


  static {
    // FieldNumberValue(1) is the innermost argument, and the single o_2.b layer adds 2.
    androidx.activity.e_2.i(
            androidx.activity.e_2.g(
                    FieldNumber.class,
            androidx.fragment.app.o_2.b(
                    androidx.activity.e_2.g(
                            FieldNumber.class,
                                    new FieldNumberValue(1)), 2)));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) {
    // Both casts run first, so a wrong payload type fails with ClassCastException.
    ProfileAlphaRecord payload = (ProfileAlphaRecord) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    throw null;
  }
}
