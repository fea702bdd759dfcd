// Stand-in for ML Kit's model download logger: only what ModelDownloadTask uses.
package telemetry;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.l_2;

import optional.OptionalValue;

public abstract class ModelDownloadLogger {
  public final Context context;
  public final OptionalValue overrideValue;
  public final l_2 timeStore;
  public final Dispatcher dispatcher;

  protected ModelDownloadLogger(
      Context context, OptionalValue overrideValue, l_2 timeStore, Dispatcher dispatcher) {
    this.context = context;
    this.overrideValue = overrideValue;
    this.timeStore = timeStore;
    this.dispatcher = dispatcher;
  }

  public abstract Object buildMetadata(String trackerId, String version);

  public interface Dispatcher {
    void dispatch(LogEvent event);
  }
}
