package support;

import com.tools.livecaptions.captioning.CaptioningServiceV2;

import io.reactivex.rxjava3.functions.Action;

/** Translates the last final phrase and keeps it as a new line (CaptioningServiceV2). */
public final class TranslationTask implements Action {
  public final CaptioningServiceV2 service;

  public TranslationTask(CaptioningServiceV2 service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.startTranscription(service.languageCode, service.activeModelName, service.lastPhrase, true);
  }
}
