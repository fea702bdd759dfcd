// Stand-in for ML Kit's upload-bound telemetry sink: no backend stands behind it, so an event goes nowhere.
package model.codec;

import android.content.Context;

public final class ContextEventSink implements EventSink {
  public ContextEventSink(Context context, LoggingOptions options) {}

  @Override
  public void send(LoggedEvent event) {}
}
