/*
 * Casts the service according to kind: kind 0 is CaptioningService, and any other kind is treated
 * as CaptioningServiceV2. It then calls startTranscription with the current language, model name
 * and last phrase, passing true. The kinds here are 0 and 1, not the 3 and 4 that
 * PartialTranslationTask uses.
 */
package support;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

import io.reactivex.rxjava3.functions.Action;

/**
 * Translates the last final phrase and keeps it as a new line, for CaptioningService (kind 0) or
 * CaptioningServiceV2 (kind 1).
 */
public final class TranslationAction implements Action {
  public final Object service;
  public final int kind;

  public TranslationAction(Object service, int kind) {
    this.service = service;
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0: {
      CaptioningService captioning = (CaptioningService) service;
      // The true flag separates this call from the partial preview, which passes false for the
      // same fields.
      captioning.startTranscription(captioning.languageCode, captioning.activeModelName, captioning.lastPhrase, true);
      return;
    }
    default: {
      CaptioningServiceV2 captioning = (CaptioningServiceV2) service;
      captioning.startTranscription(captioning.languageCode, captioning.activeModelName, captioning.lastPhrase, true);
    }
    }
  }
}
