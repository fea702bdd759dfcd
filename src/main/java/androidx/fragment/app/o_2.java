package androidx.fragment.app;

import java.util.HashMap;

import model.codec.FieldNumberValue;

/** Helper of the app (not AndroidX): encoder field numbers. */
public final class o_2 {
  private o_2() {}

  /** Ends the previous field's properties and gives the next field's number. */
  public static Object b(HashMap previous, int fieldNumber) {
    return new FieldNumberValue(fieldNumber);
  }
}
