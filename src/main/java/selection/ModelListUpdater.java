/*
 * Updates the shared download status for the model list. Kind 0 copies the status from a
 * DownloadEvent; any other kind shows a failure toast and resets the status to 200, the value for
 * no download.
 */
package selection;

import android.widget.Toast;

import bus.DownloadEvent;

import com.tools.livecaptions.R;
import com.tools.livecaptions.selector.ModelListActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * List callbacks of ModelListActivity. Kind 0: a download (re)started. Kind 1: a download
 * failed. Both refresh the rows.
 */
public final class ModelListUpdater implements Consumer<Object> {
  public final ModelListActivity activity;
  public final int kind;

  public ModelListUpdater(ModelListActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void accept(Object value) {
    switch (kind) {
    case 0:
      ModelListActivity.downloadStatus = ((DownloadEvent) value).status;
      break;
    default:
      Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
      ModelListActivity.downloadStatus = 200;
    }
    // Every row is redrawn because the status drives each row's label.
    activity.adapter.notifyDataSetChanged();
  }
}
