package selection;

import com.tools.livecaptions.selector.ModelListActivity;

import java.util.function.Consumer;

/** Redraws the row of the model being downloaded, so it shows the new progress. */
public final class DownloadingModelAction implements Consumer<ModelItem> {
  public final ModelListActivity activity;

  public DownloadingModelAction(ModelListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(ModelItem item) {
    activity.adapter.notifyItemChanged(activity.adapter.displayedModels.indexOf(item));
  }
}
