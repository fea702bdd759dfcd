/*
 * Cleans up after a download that ended early: the saved file name is removed, the foreground
 * service stops, and the list is told which file ended.
 */
package jobs;

import com.tools.livecaptions.download.DownloadModelService;

import io.reactivex.rxjava3.functions.Consumer;

import repository.ModelEvents;

/**
 * The download ended early, so DownloadModelService forgets it, stops and tells the list.
 */
public final class ServiceCallback implements Consumer<Object> {
  public final int kind;
  public final DownloadModelService service;

  public ServiceCallback(int kind, DownloadModelService service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void accept(Object value) {
    service.prefs.edit().remove("downloading_file").apply();
    // Passing true also removes the service's notification.
    service.stopForeground(true);
    service.stopSelf();
    ModelEvents.get().finished.onNext(service.downloadingFile);
  }
}
