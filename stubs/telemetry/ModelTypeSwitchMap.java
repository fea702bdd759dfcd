// Stand-in for the compiler's switch map over ML Kit's model types: 1 translate, 2 digital ink, 3 custom.
package telemetry;

import com.google.mlkit.common.sdkinternal.k_2;

public final class ModelTypeSwitchMap {
  public static final int[] $SwitchMap$com$google$mlkit$common$sdkinternal$k_2 =
      new int[k_2.values().length];

  static {
    $SwitchMap$com$google$mlkit$common$sdkinternal$k_2[k_2.TRANSLATE.ordinal()] = 1;
    $SwitchMap$com$google$mlkit$common$sdkinternal$k_2[k_2.DIGITAL_INK.ordinal()] = 2;
    $SwitchMap$com$google$mlkit$common$sdkinternal$k_2[k_2.CUSTOM.ordinal()] = 3;
  }

  private ModelTypeSwitchMap() {}
}
