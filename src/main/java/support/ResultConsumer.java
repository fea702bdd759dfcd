package support;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** Merged lambda of the app: kind 0 logs a final-result translation that failed to start. */
public final class ResultConsumer implements Consumer<Throwable> {
  public final int kind;

  public ResultConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Throwable error) {
    Log.e("Translation", "translation failed", error);
  }
}
