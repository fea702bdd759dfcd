// Stand-in for ML Kit's telemetry event logger: only what ModelCallTask and ModelDownloadTask use.
package model.codec;

import android.content.Context;

public abstract class EventLogger {
  public final Context context;
  public final EventSink sink;

  protected EventLogger(Context context, EventSink sink) {
    this.context = context;
    this.sink = sink;
  }

  public abstract Object buildMetadata(String trackerId, String version);
}
