package support;

import com.tools.livecaptions.captioning.CaptioningService;

import io.reactivex.rxjava3.functions.Action;

/** Merged lambda of the app: kind 0 translates the last final phrase and keeps it as a new line. */
public final class TranslationAction implements Action {
  public final CaptioningService service;
  public final int kind;

  public TranslationAction(CaptioningService service, int kind) {
    this.service = service;
    this.kind = kind;
  }

  @Override
  public final void run() {
    service.startTranscription(service.languageCode, service.activeModelName, service.lastPhrase, true);
  }
}
