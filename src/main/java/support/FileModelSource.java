package support;

import java.util.concurrent.Callable;

import org.vosk.Model;

/** Loads the speech model in a folder (CaptioningService). */
public final class FileModelSource implements Callable<Model> {
  public final String path;

  public FileModelSource(String path) {
    this.path = path;
  }

  @Override
  public final Model call() throws Exception {
    return new Model(path);
  }
}
