/*
 * Drives a download service from download events. Status 202 unpacks the downloaded model archive
 * into its own folder, then publishes 203 on success or a connection error on failure. Status 203
 * clears the pending download, fills the active model preferences if none exist, and stops the
 * service. Any other status updates the foreground notification's progress bar. The execute
 * method, used as a critical section, instead resets an Uploader's metrics counter.
 */
package app.jobs;

import com.tools.livecaptions.download.DownloadModelService;
import com.tools.livecaptions.selector.ModelListActivity;

import androidx.core.app.NotificationCompat;

import bus.DownloadEvent;
import bus.ErrorType;
import fileutil.FileUtils;
import io.reactivex.rxjava3.functions.Consumer;
import repository.ModelEvents;
import storage.StorageDirs;
import sync.SynchronizationGuard;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ModelDownloadCallback implements SynchronizationGuard.CriticalSection, Consumer {
  public final Object service;

  public ModelDownloadCallback(Object service) {
    this.service = service;
  }

  @Override
  public final void accept(Object value) {
    DownloadModelService downloadService = (DownloadModelService) service;
    DownloadEvent event = (DownloadEvent) value;
    if (event.status == 203) {
      downloadService.prefs.edit().remove("downloading_file").apply();
      // Active model preferences are written only when no active model is stored yet, so an
      // existing active model is kept.
      if(!downloadService.prefs.contains("active_model")) {
        downloadService.prefs.edit().putString("active_model", downloadService.downloadingFile).apply();
        downloadService.prefs.edit().putString("active_model_name", downloadService.downloadingFileText).apply();
        downloadService.prefs.edit().putString("active_model_name", downloadService.downloadingFileAlpha2).apply();
      }
      downloadService.stopSelf();
      return;
    }

    if (event.status == 202) {
      File modelZip = new File(DownloadModelService.modelDir, downloadService.downloadingFile + ".zip");
      File targetUnzipped = new File(DownloadModelService.modelDir, downloadService.downloadingFile);
      // The target folder is created before extraction, and each archive entry is written beneath
      // it.
      targetUnzipped.mkdir();
      try (ZipFile archive = new ZipFile(modelZip)) {
        Enumeration<? extends ZipEntry> entries = archive.entries();
        while (entries.hasMoreElements()) {
          FileUtils.extractEntry(archive, entries.nextElement(), targetUnzipped);
        }

        ModelEvents bus = ModelEvents.get();
        DownloadEvent doneEvent = new DownloadEvent(203);
        bus.progress.onNext(doneEvent);

        modelZip = new File(StorageDirs.getDownloadDir(downloadService), targetUnzipped.getName() + ".zip");
        FileUtils.delete(modelZip);
      } catch (IOException e) {
        // On an I/O error the shared list status goes back to 200 and subscribers on the failed
        // stream receive a connection error.
        ModelListActivity.downloadStatus = 200;

        ModelEvents bus = ModelEvents.get();
        ErrorType errorType = ErrorType.CONNECTION;
        bus.failed.onNext(errorType);

        e.printStackTrace();
      }
      // Reached after both success and failure, so the stored progress is 200 whichever way the
      // unpacking ended.
      downloadService.downloadProgress = 200;
      return;
    }

    // The notification is rebuilt only when the status changes, and the status is used directly as
    // the progress out of 100.
    if (downloadService.downloadProgress != event.status) {
      downloadService.downloadProgress = event.status;
      final NotificationCompat.Builder notification = downloadService.foregroundNotification;
      notification.setProgress(100, event.status, false);
      notification.setSilent(true);
      downloadService.notificationManager.notify(1, notification.build());
    }
  }

  @Override 
  public final Object execute() {
    ((Uploader) service).metricsCounter.resetMetrics();
    return null;
  }
}
