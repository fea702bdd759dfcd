package jobs;

import com.tools.livecaptions.captioning.CaptioningService;

import io.reactivex.rxjava3.functions.Consumer;

import org.vosk.Model;

/**
 * Starts the recognition loop of CaptioningService on its worker thread once the model has loaded.
 */
public final class ModelLoadTask implements Consumer<Model> {
  public final int kind;
  public final CaptioningService service;

  public ModelLoadTask(int kind, CaptioningService service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void accept(Model model) {
    service.workerHandler.post(new recognition.RecognitionLoop(3, service));
  }
}
