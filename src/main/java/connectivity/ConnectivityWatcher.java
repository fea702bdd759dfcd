/*
 * Wraps the system's default-network callbacks in an Observable, registering one callback per
 * subscriber.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import io.reactivex.rxjava3.core.Observable;

/** Emits whether the device is online: the current state, then each change of the default network. */
public final class ConnectivityWatcher {
  public Observable<Boolean> observe(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current state is emitted before registering, so a subscriber gets a value even if no
    // network event follows.
    return Observable.create(emitter -> {
      NetworkInfo info = manager.getActiveNetworkInfo();
      emitter.onNext(info != null && info.isConnected());
      ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
          emitter.onNext(true);
        }

        @Override
        public void onLost(Network network) {
          emitter.onNext(false);
        }
      };
      manager.registerDefaultNetworkCallback(callback);
      // Disposing unregisters the callback, so the system stops calling a disposed emitter.
      emitter.setCancellable(() -> manager.unregisterNetworkCallback(callback));
    });
  }
}
