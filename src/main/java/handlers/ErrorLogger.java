package handlers;

import android.util.Log;

import bus.ErrorType;

import io.reactivex.rxjava3.functions.Consumer;

import repository.ModelEvents;

/**
 * A model download failed; it is logged, reported to the list and the download service stops.
 */
public final class ErrorLogger implements Consumer<Throwable> {
  public final int kind;

  public ErrorLogger(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Throwable error) {
    Log.e("DownloadModelService", "model download failed", error);
    ModelEvents.get().failed.onNext(ErrorType.CONNECTION);
    ModelEvents.get().stopped.onNext(ErrorType.CONNECTION);
  }
}
