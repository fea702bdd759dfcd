package androidx.fragment.app;

import java.util.HashMap;

import model.codec.FieldNumberValue;

/** Outlined code of the app (not AndroidX): string joins and encoder field numbers. */
public final class o_2 {
  private o_2() {}

  public static String e(String first, String second, String third) {
    return first + second + third;
  }

  /** Ends the previous field's properties and gives the next field's number. */
  public static Object b(HashMap previous, int fieldNumber) {
    return new FieldNumberValue(fieldNumber);
  }
}
