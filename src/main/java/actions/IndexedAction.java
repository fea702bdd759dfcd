package actions;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Merged lambdas of the app, for both captioning services: the Action run when a final-result
 * translation has started (kinds 5 and 3), and the Consumer of a model that failed to load (kinds 4
 * and 2).
 */
public final class IndexedAction implements Action, Consumer<Throwable> {
  public final int kind;

  public IndexedAction(int kind) {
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
