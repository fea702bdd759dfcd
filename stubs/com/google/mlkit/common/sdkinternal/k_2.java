// Stand-in for ML Kit's model type enum, as ModelTypeSwitchMap and ModelDownloadInfo use it.
package com.google.mlkit.common.sdkinternal;

public enum k_2 {
  UNKNOWN,
  TRANSLATE,
  DIGITAL_INK,
  CUSTOM
}
