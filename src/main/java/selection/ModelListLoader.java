package selection;

import android.view.View;

import com.tools.livecaptions.selector.ModelListActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * List callbacks of ModelListActivity. Kind 0: the download service has stopped, so the
 * rows lose their download state. Kind 1: the server's list arrived; it is cached and shown.
 */
public final class ModelListLoader implements Consumer<Object> {
  public final ModelListActivity activity;
  public final int kind;

  public ModelListLoader(ModelListActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void accept(Object value) {
    switch (kind) {
    case 0:
      ModelListActivity.downloadStatus = 200;
      activity.downloadingFile = "";
      activity.adapter.notifyDataSetChanged();
      return;
    default:
      activity.modelList = (List<ModelItem>) value;
      activity.saveOfflineList();
      activity.adapter.setModels(activity.modelList);
      activity.progressBar.setVisibility(View.GONE);
    }
  }
}
