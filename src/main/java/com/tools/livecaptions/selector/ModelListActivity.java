/*
 * Shows the list of downloadable models and ties it to the shared model event streams and the
 * download service. onCreate reads the preferences and may restart an unfinished download through
 * DownloadModelService. It then restores the cached list, wires the RecyclerView, subscribes to
 * the repository streams and network changes on the main thread, and fetches the remote list.
 * saveOfflineList and loadOfflineList round-trip the list as JSON under the offline_list
 * preference. Every subscription shares one CompositeDisposable that onDestroy clears, and the
 * open confirmation dialog is kept in a field so that onStop can dismiss it and a new one can
 * replace it.
 */
package com.tools.livecaptions.selector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.BaseActivity;

import callbacks.IndexedCallback;

import com.tools.livecaptions.R;
import com.tools.livecaptions.download.DownloadModelService;

import connectivity.ConnectivityLogger;
import connectivity.ConnectivityWatcher;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.List;

import app.jobs.GuardedTask;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import repository.ApiFactory;
import repository.ModelApi;
import repository.ModelEvents;

import selection.BackClickListener;
import selection.DismissListener;
import selection.ModelAdapter;
import selection.ModelItem;
import selection.ModelListLoader;
import selection.ModelListNotifier;
import selection.ModelListUpdater;
import selection.ModelState;

import storage.ModelStorage;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class ModelListActivity extends BaseActivity {

    /* Vars */
    public static int downloadStatus = 200;
    /**
     * resumeDownload acts only while this is true, and onCreate sets it just before calling
     * resumeDownload.
     */
    public boolean isDownloadPending;
    public String downloadingFile = "";
    /**
     * Null until loadOfflineList parses a list, and it stays null when the stored value is empty
     * or a JSON null; saveOfflineList writes it back.
     */
    public List<ModelItem> modelList;

    /* UI Components */
    public ProgressBar progressBar;
    /**
     * The one confirmation dialog being tracked; showConfirmDialog replaces it and onStop
     * dismisses it.
     */
    public AlertDialog dialog;
    public ImageButton backButton;
    public RecyclerView recyclerView;
    public ModelAdapter adapter;

    /* Services */
    public SharedPreferences prefs;
    public final ModelEvents modelRepository = ModelEvents.get();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ModelApi modelApi = ApiFactory.create(null, 2);
    public final Gson gson = new Gson();
    public final ModelState modelState = new ModelState();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay_put, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_list);
        // The premium flag comes from the separate User_Settings preferences file, defaults to
        // false, and is fixed into the adapter when the adapter is created.
        boolean isPremium = getApplicationContext().getSharedPreferences("User_Settings",
                        Context.MODE_PRIVATE)
                .getBoolean("premium", false);
        // prefs must be assigned here, before resumeDownload and loadOfflineList, because both
        // read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adapter = new ModelAdapter(prefs, isPremium);

        /* Resume download if needed: a stored name is a download that did not finish */
        isDownloadPending = true;
        resumeDownload();

        /* Load offline data */
        loadOfflineList();

        /* Initialize views */
        progressBar = findViewById(R.id.progress_circular);
        backButton = findViewById(R.id.backButton);
        recyclerView = findViewById(R.id.recycler_view);

        backButton.setOnClickListener(new BackClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The default animator is a SimpleItemAnimator; turning off change animations stops rows
        // from flashing when an item is rebound after a change.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        /* Subscribe to callbacks */
        disposables.add(modelRepository.progress
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new GuardedTask(5, this)));
        // Each repository stream is subscribed on io and delivered on the main thread, so its
        // handler runs where views may be touched.
        disposables.add(modelRepository.status
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ModelListUpdater(this, 0)));
        disposables.add(modelRepository.finished
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ModelListLoader(this, 0)));
        disposables.add(modelRepository.stopped
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ModelListNotifier(this, 0)));
        // There is no subscribeOn or observeOn here, so the callback runs on whichever thread emits the
        // selection.
        disposables.add(ModelEvents.get().selected
                .forEach(new IndexedCallback(4, this)));
        // The null check runs before the watcher is subscribed, so a missing application context
        // fails at once with IllegalArgumentException.
        Context applicationContext = getApplicationContext();
        ConnectivityWatcher connectivityWatcher = new ConnectivityWatcher();
        if (applicationContext == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Network state changes go to ConnectivityLogger on the main thread.
        disposables.add(connectivityWatcher.observe(applicationContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ConnectivityLogger()));
        disposables.add(modelRepository.failed
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .forEach(new ModelListUpdater(this, 1)));

        /* Subscribe to changes */
        Observable modelListStream = modelApi.fetchModels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The fetched list goes to ModelListLoader and a failed fetch goes to ModelListNotifier;
        // because the subscription is in the bag, a fetch still running is cancelled when the
        // activity is destroyed.
        Disposable modelListObserver = modelListStream.subscribe(
                new ModelListLoader(this, 1),
                new ModelListNotifier(this, 1));
        disposables.add(modelListObserver);

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismissing here keeps a shown dialog from outliving the visible activity and leaking its
        // window.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        /* Release the current subscriptions; the bag itself stays usable */
        disposables.clear();
    }

    public final void resumeDownload() {
        // The stored name is copied into the field as well as the local; a missing key gives an
        // empty string, and then nothing is restarted.
        String file = downloadingFile = prefs.getString("downloading_file", "");
        // The service starts only when a download is pending, a name is stored and ModelStorage
        // reports no download running; startForegroundService obliges the service to call
        // startForeground soon, which DownloadModelService does in onStartCommand.
        if (isDownloadPending && !file.equals("") && !ModelStorage.isDownloadRunning(this)) {
            downloadStatus = 204;
            if (!ModelStorage.isDownloadRunning(this)) {
                Intent intent = new Intent(this, DownloadModelService.class);
                ContextCompat.startForegroundService(this, intent);
            }
        }
    }

    /**
     * Restores the cached list. A missing key reads as "[]", an empty list. An empty string or a
     * stored JSON null leaves modelList null. Malformed JSON throws JsonSyntaxException.
     */
    public final void loadOfflineList() {
        String stored = prefs.getString("offline_list", "[]");
        // A TypeToken subclass keeps the generic List<ModelItem> type, which a plain class literal
        // would lose to erasure.
        Type listType = new OfflineListTypeToken().getType();
        Object parsed = null;
        if (stored != null) {
            // Lenient reading is on for the parse only; the finally block turns it off before the
            // trailing-content check below.
            JsonReader reader = new JsonReader(new StringReader(stored));
            boolean isEmpty = true;
            reader.setLenient(true);
            try {
                // On an empty string peek throws EOFException while isEmpty is still true, which
                // yields a null list; an EOFException after this point means truncated JSON such
                // as "[{" and becomes a JsonSyntaxException.
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(TypeToken.get(listType)).read(reader);
            } catch (EOFException e) {
                /* An empty document reads as null */
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                // The AssertionError is rethrown with a labelled message and keeps the original
                // error as its cause.
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.0): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                reader.setLenient(false);
            }
            // Only a non-null result is checked for leftover input, so text such as "[] x" is
            // rejected rather than partly read; a stored "null" skips the check.
            if (parsed != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        modelList = (List) parsed;
    }

    /**
     * Writes modelList as JSON under offline_list, the key that loadOfflineList reads. A null list
     * is stored as the literal null, which loadOfflineList turns back into a null list.
     */
    public final void saveOfflineList() {
        Gson converter = new Gson();
        List<ModelItem> list = modelList;
        String json;
        if (list == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                converter.toJson(jsonNull, converter.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // Serializes with the list's runtime class, for example ArrayList, rather than the
            // declared List<ModelItem> type.
            Class listClass = list.getClass();
            StringWriter writer = new StringWriter();
            try {
                converter.toJson(list, listClass, converter.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadOfflineList already sees the new value.
        prefs.edit().putString("offline_list", json).apply();
    }

    /**
     * Dismisses any dialog still showing, so at most one confirmation is open and tracked in
     * dialog. The title id is resolved to text here, while the message id goes straight to the
     * builder; Accept runs the caller's listener.
     */
    public final void showConfirmDialog(int title, int message,
                           DialogInterface.OnClickListener onConfirmInterface) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this);
        String titleText = getString(title);
        dialogBuilder.setTitle(titleText);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Accept", onConfirmInterface);
        DismissListener cancelListener = new DismissListener(1);
        dialogBuilder.setNegativeButton("Cancel", cancelListener);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Stored after show so that onStop and the next call can dismiss it.
        dialog = alertDialog;
    }

}
