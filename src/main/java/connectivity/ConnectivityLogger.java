/*
 * Writes each connectivity value to the debug log under the model list's tag.
 */
package connectivity;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** Logs connectivity changes. */
public final class ConnectivityLogger implements Consumer<Object> {
  @Override
  public final void accept(Object connected) {
    Log.d("ModelListActivity", "connected: " + connected);
  }
}
