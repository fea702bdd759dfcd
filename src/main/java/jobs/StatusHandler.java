package jobs;

import com.tools.livecaptions.captioning.CaptioningServiceV2;

import io.reactivex.rxjava3.functions.Consumer;

import org.vosk.Model;

/**
 * Keeps the loaded model in CaptioningServiceV2, where the recognition loop picks it up.
 */
public final class StatusHandler implements Consumer<Model> {
  public final int kind;
  public final CaptioningServiceV2 service;

  public StatusHandler(int kind, CaptioningServiceV2 service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void accept(Model model) {
    service.model = model;
  }
}
