package selection;

import android.util.Log;
import android.view.View;

import com.tools.livecaptions.selector.ModelListActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * List callbacks of ModelListActivity. Kind 0: a download ended early, so none is pending.
 * Kind 1: the server's list could not be fetched; the cached list is shown instead.
 */
public final class ModelListNotifier implements Consumer<Object> {
  public final ModelListActivity activity;
  public final int kind;

  public ModelListNotifier(ModelListActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void accept(Object value) {
    switch (kind) {
    case 0:
      activity.isDownloadPending = false;
      return;
    default:
      Log.e("ModelListActivity", "model list fetch failed", (Throwable) value);
      if (activity.modelList != null) {
        activity.adapter.setModels(activity.modelList);
      }
      activity.progressBar.setVisibility(View.GONE);
    }
  }
}
