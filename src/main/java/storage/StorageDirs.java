package storage;

import android.content.Context;

import java.io.File;

/** Folders of downloaded files. */
public final class StorageDirs {
  private StorageDirs() {}

  /** The folder a model's zip archive is written to: the model folder itself. */
  public static File getDownloadDir(Context context) {
    return ModelStorage.getModelDir(context);
  }
}
