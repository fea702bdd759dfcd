package sources;

import java.util.concurrent.Callable;

import org.vosk.Model;

/** Loads the speech model in a folder, for both captioning services. */
public final class ModelSource implements Callable<Model> {
  public final int kind;
  public final String path;

  public ModelSource(int kind, String path) {
    this.kind = kind;
    this.path = path;
  }

  @Override
  public final Model call() throws Exception {
    return new Model(path);
  }
}
