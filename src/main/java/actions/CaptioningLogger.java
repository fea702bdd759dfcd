package actions;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs for both captioning services: run() when a final-result translation has started, accept()
 * when a model failed to load.
 */
public final class CaptioningLogger implements Action, Consumer<Throwable> {
  public final int kind;

  public CaptioningLogger(int kind) {
    this.kind = kind;
  }

  @Override
  public final void run() {
    Log.i("Translation", "translation started");
  }

  @Override
  public final void accept(Throwable error) {
    Log.e("Recognition", "model failed to load", error);
  }
}
