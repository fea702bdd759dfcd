/*
 * Downloads one model archive in a background service and shows its progress in a foreground
 * notification. The system runs onCreate before onStartCommand. onCreate reads the pending file
 * name from the default preferences, starts the download on the io scheduler and subscribes to the
 * shared progress and stopped event streams. onStartCommand then builds the notification channel
 * and builder and promotes the service to the foreground, so notificationManager and
 * foregroundNotification stay null until it has run. Every subscription goes into one
 * CompositeDisposable that onDestroy clears, which also cancels a download still in flight.
 */
package com.tools.livecaptions.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.activity.e_2;

import callbacks.IndexedCallback;

import com.tools.livecaptions.R;
import com.tools.livecaptions.selector.ModelListActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import handlers.DownloadListener;
import handlers.ErrorLogger;

import java.io.File;

import app.jobs.GuardedTask;
import app.jobs.ModelDownloadCallback;
import jobs.ServiceCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.core.app.NotificationCompat;

import io.reactivex.rxjava3.core.Observable;

import repository.ApiFactory;
import repository.ModelApi;
import repository.ModelEvents;

import storage.ModelStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class DownloadModelService extends Service {

    /* Components */
    public static File modelDir;
    public NotificationManager notificationManager;
    /**
     * Assigned in onStartCommand and kept on the service, so the builder behind the foreground
     * notification stays reachable after the notification is posted.
     */
    public NotificationCompat.Builder foregroundNotification;
    public SharedPreferences prefs;
    /**
     * Holds the download subscription and both event subscriptions so that onDestroy can cancel
     * them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /* Services */
    public final ModelApi modelApi = ApiFactory.create(new DownloadListener(), 1);
    public final ModelEvents repository = ModelEvents.get();

    /* Vars */
    public String downloadingFile;
    public String downloadingFileAlpha2;
    public String downloadingFileText;
    public int downloadProgress = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        modelDir = ModelStorage.getModelDir(this);
        downloadingFile = prefs.getString("downloading_file", "");
        downloadingFileAlpha2 = prefs.getString("downloading_file_alpha2", "");
        downloadingFileText = prefs.getString("downloading_file_text", "");

        // The archive name is the stored name plus .zip, so a stored "en" gives modelDir/en.zip;
        // only the file name, not the path, is passed to the api.
        File modelFile = new File(modelDir, downloadingFile + ".zip");

        // mkdir creates only the last directory, so it succeeds only if the parent of the
        // ModelStorage directory already exists.
        if (!modelDir.exists()) {
            modelDir.mkdir();
        }

        /* Download the model archive in the background */
        Observable downloadStream = modelApi.download(modelFile.getName())
                .subscribeOn(Schedulers.io())
                .map(new e_2(3))
                .doOnNext(new IndexedCallback(3, modelFile));
        // No observeOn is applied, so the map and doOnNext steps and GuardedTask all run on an io
        // thread; errors go to ErrorLogger instead of RxJava's default error handler.
        Disposable downloadObserver = downloadStream.subscribe(
                new GuardedTask(4, downloadingFile),
                new ErrorLogger(4));
        disposables.add(downloadObserver);
        // Progress events are moved to the main thread before ModelDownloadCallback receives them.
        disposables.add(repository.progress
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ModelDownloadCallback(this)));
        // Without observeOn, ServiceCallback runs on whichever thread emits the stop event.
        disposables.add(ModelEvents.get().stopped
                .subscribeOn(Schedulers.io())
                .forEach(new ServiceCallback(4, this)));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched here rather than in onCreate, so the field is null until the first start command
        // arrives.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, ModelListActivity.class);
        // From API level S a PendingIntent must declare its mutability, so FLAG_MUTABLE is passed
        // there and no flag on older levels.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE
                        : 0);
        // Creating a channel whose id already exists does not duplicate it, so each start command
        // can safely repeat this.
        NotificationChannel notificationChannel =
                new NotificationChannel("download_model_channel_id",
                        "download_model_channel_id", NotificationManager.IMPORTANCE_HIGH);
        // The pattern alternates off and on durations in milliseconds and starts with a delay:
        // wait 1 s, vibrate 1 s, wait 1 s, vibrate 1 s, wait 1 s.
        notificationChannel.setVibrationPattern(
                new long[]{1000, 1000, 1000, 1000, 1000});
        notificationManager.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_model_channel_id");
        builder.setContentTitle(
                getString(R.string.download_model_service_notification_title));
        builder.setSmallIcon(R.drawable.ic_download);
        // Without auto-cancel the notification stays when it is tapped.
        builder.setAutoCancel(false);
        // A determinate bar scaled from 0 to 100 that starts empty.
        builder.setProgress(100, 0, false);
        builder.setContentIntent(pendingIntent);
        foregroundNotification = builder;
        // A service launched with startForegroundService must call startForeground promptly, and
        // this happens on every start command; id 1 identifies the notification.
        startForeground(1, foregroundNotification.build());

        // If the system kills the service, it is not recreated until another start command
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        /* Release the current subscriptions; the bag itself stays usable */
        disposables.clear();
    }
}
