package androidx.fragment.app;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Helper of the app (not AndroidX): freezes an encoder field's properties. */
public final class z0_2 {
  private z0_2() {}

  public static Map d(HashMap properties) {
    return Collections.unmodifiableMap(properties);
  }
}
