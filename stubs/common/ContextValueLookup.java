// Stand-in for ML Kit's per-context version lookup: the version name of the package the context belongs to.
package common;

import android.content.Context;
import android.content.pm.PackageManager;

public enum ContextValueLookup {
  INSTANCE;

  public String lookup(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
