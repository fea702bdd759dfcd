/*
 * One consumer whose kind picks the action: kind 3 needs an InputStream value and a File target,
 * and any other kind needs a ModelItem value and a ModelListActivity target. Mismatched types make
 * the casts throw ClassCastException.
 */
package callbacks;

import com.tools.livecaptions.R;
import com.tools.livecaptions.selector.ModelListActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import selection.ModelItem;

import storage.ModelStorage;

/**
 * Kind 3 writes a downloaded archive's stream to the target file. Kind 4: a
 * tapped model row of the target ModelListActivity; a downloaded model becomes the active one,
 * another is downloaded once the user confirms.
 */
public final class IndexedCallback implements Consumer<Object> {
  public final int kind;
  public final Object target;

  public IndexedCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) throws Exception {
    switch (kind) {
    case 3: {
      // Both streams are closed when the copy ends or throws, so the file is released even if the
      // download stream fails.
      try (InputStream in = (InputStream) value;
          OutputStream out = new FileOutputStream((File) target)) {
        in.transferTo(out);
      }
      return;
    }
    default: {
      ModelListActivity activity = (ModelListActivity) target;
      ModelItem item = (ModelItem) value;
      // A model counts as downloaded when a folder named after its file exists in the model
      // folder; it is then saved as the active model and the list is redrawn.
      if (new File(ModelStorage.getModelDir(activity), item.file).isDirectory()) {
        activity.prefs.edit().putString("active_model", item.file)
            .putString("active_model_name", item.alpha2).apply();
        activity.adapter.notifyDataSetChanged();
        return;
      }
      activity.showConfirmDialog(R.string.download_model_title, R.string.download_model_message,
          (dialog, which) -> {
            // Runs only when the user confirms; the pending file is saved first, so it is in place
            // before resumeDownload runs.
            activity.prefs.edit().putString("downloading_file", item.file)
                .putString("downloading_file_alpha2", item.alpha2)
                .putString("downloading_file_text", item.text).apply();
            activity.isDownloadPending = true;
            activity.resumeDownload();
          });
    }
    }
  }
}
