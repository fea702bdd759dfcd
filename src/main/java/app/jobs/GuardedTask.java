/*
 * Multi-role callback whose behaviour is chosen by the kind field and the runtime type of target.
 * As an Rx consumer it does one of three things: for kind 3 it posts a recognition loop to a
 * captioning service's worker handler, for kind 4 it publishes a progress event on the shared
 * ModelEvents bus, and for any other kind it updates a model list screen from download events. As
 * a critical section it cleans up an event store. Two further methods set the premium flag from a
 * purchase query and begin a database transaction.
 */
package app.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.tools.livecaptions.R;
import com.tools.livecaptions.captioning.CaptioningServiceV2;
import com.tools.livecaptions.selector.ModelListActivity;

import app.billing.BillingSetupListener;
import bus.DownloadEvent;
import io.reactivex.rxjava3.functions.Consumer;
import repository.ModelEvents;
import selection.DownloadingModelAction;
import selection.ModelAdapter;
import selection.ModelPredicate;
import store.EventStore;
import sync.SynchronizationGuard;

import java.io.InputStream;
import java.util.List;

import org.vosk.Model;

public final class GuardedTask implements SynchronizationGuard.CriticalSection, Consumer {
  public final int kind;
  public final Object target;

  public GuardedTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Only a response code of 0 changes the stored flag. A non-empty purchase list sets premium to
   * true and an empty list sets it to false, while any other code leaves the preference as it was.
   */
  public final void onQueryPurchases(BillingResult result, List list) {
    BillingSetupListener listener = (BillingSetupListener) target;

    if (result.getResponseCode() == 0) {
      if(list.size() > 0) {
        listener.fragment.requireActivity().getApplicationContext()
                .getSharedPreferences("User_Settings", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", true).apply();
      } else {
        listener.fragment.requireActivity().getApplicationContext()
                .getSharedPreferences("User_Settings", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", false).apply();
      }
    }
  }

  @Override
  public final void accept(Object value) {
    Object localTarget = target;

    // kind selects which callback this instance serves
    switch (kind) {
    case 3: {
      CaptioningServiceV2 service = (CaptioningServiceV2) localTarget;
      Model model = (Model) value;
      service.workerHandler.post(new recognition.RecognitionLoop(4, service));
      return;
    }
    case 4: {
      InputStream stream = (InputStream) value;

      ModelEvents bus = ModelEvents.get();
      DownloadEvent event = new DownloadEvent(202);
      bus.progress.onNext(event);
      return;
    }
    default: {
      ModelListActivity activity = (ModelListActivity) localTarget;
      DownloadEvent event = (DownloadEvent) value;
      // Status 203 refreshes the offline list and resets the shared status to 200. It also forgets
      // the pending file and refills the displayed models from the full model list.
      if (event.status == 203) {
        Toast.makeText(activity, R.string.download_complete, Toast.LENGTH_SHORT).show();
        activity.loadOfflineList();
        ModelListActivity.downloadStatus = 200;
        activity.prefs.edit().remove("downloading_file").apply();
        ModelAdapter adapter = activity.adapter;
        adapter.displayedModels.clear();
        adapter.displayedModels.addAll(activity.modelList);
        adapter.notifyDataSetChanged();
        return;
      }

      // Any other status acts only when it differs from the last value kept in the static field,
      // so a repeated status does not rescan the adapter's models.
      if (ModelListActivity.downloadStatus != event.status) {
        ModelListActivity.downloadStatus = event.status;
        if (activity.downloadingFile != null && activity.adapter.models.stream()
                .anyMatch(new ModelPredicate(activity, 1))) {
          activity.adapter.models.stream().filter(new ModelPredicate(activity, 1))
                  .findFirst().ifPresent(new DownloadingModelAction(activity));
        }
      }
      return;
    }
    }
  }

  @Override
  public final Object execute() {
    return ((EventStore)target).cleanUp();
  }
  
  public final Object startTransaction() {
    ((SQLiteDatabase)target).beginTransaction();
    return null;
  }
}
