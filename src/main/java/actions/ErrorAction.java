package actions;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Merged lambdas of the app (CaptioningServiceV2): kind 3 is the Action run when a final-result
 * translation has started, kind 2 the Consumer of a model that failed to load.
 */
public final class ErrorAction implements Action, Consumer<Throwable> {
  public final int kind;

  public ErrorAction(int kind) {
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
