package handlers;

import bus.DownloadEvent;

import repository.ModelEvents;

/** Turns the bytes read of a model archive into download events: 204 at the start, then percent. */
public final class DownloadListener {
  private boolean started;
  private int percent = -1;

  public void update(long bytesRead, long contentLength, boolean done) {
    if (!started) {
      started = true;
      ModelEvents.get().status.onNext(new DownloadEvent(204));
    }
    int now = done ? 100 : contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
    if (now != percent) {
      percent = now;
      ModelEvents.get().progress.onNext(new DownloadEvent(now));
    }
  }
}
