// Stand-in for ML Kit's tagged logger: writes to the device log.
package common;

import android.util.Log;

public final class TaggedLogger {
  public void log(String tag, String message) {
    Log.i(tag, message);
  }
}
