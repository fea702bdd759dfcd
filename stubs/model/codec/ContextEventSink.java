// Stand-in for ML Kit's upload-bound telemetry sink: writes each event to the device log instead of uploading it.
package model.codec;

import android.content.Context;
import android.util.Log;

public final class ContextEventSink implements EventSink {
  private final String tag;

  public ContextEventSink(Context context, LoggingOptions options) {
    this.tag = context.getPackageName();
  }

  @Override
  public void send(LoggedEvent event) {
    Log.i(tag, String.valueOf(event));
  }
}
