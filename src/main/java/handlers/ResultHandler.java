package handlers;

import com.tools.livecaptions.captioning.CaptioningService;

import io.reactivex.rxjava3.functions.Consumer;

import org.vosk.Model;

/**
 * Keeps the loaded model in CaptioningService, where the recognition loop picks it up.
 */
public final class ResultHandler implements Consumer<Model> {
  public final int kind;
  public final CaptioningService service;

  public ResultHandler(int kind, CaptioningService service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void accept(Model model) {
    service.model = model;
  }
}
