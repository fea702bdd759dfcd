package storage;

import android.app.ActivityManager;
import android.content.Context;

import com.tools.livecaptions.download.DownloadModelService;

import java.io.File;

/** Where the speech models live, and whether one is being downloaded. */
public final class ModelStorage {
  private ModelStorage() {}

  /** The folder that holds one sub-folder per downloaded model. */
  public static File getModelDir(Context context) {
    return new File(context.getFilesDir(), "models");
  }

  public static boolean isDownloadRunning(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (DownloadModelService.class.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
