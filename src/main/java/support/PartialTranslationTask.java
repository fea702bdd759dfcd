/*
 * Casts the service according to kind: kind 3 is CaptioningService, and any other kind is treated
 * as CaptioningServiceV2. It then calls startTranscription with the service's current language
 * code, active model name and last phrase, passing false, where TranslationAction passes true.
 */
package support;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

/**
 * Translates the current partial phrase as a preview, for CaptioningService (kind 3) or
 * CaptioningServiceV2 (kind 4).
 */
public final class PartialTranslationTask implements Runnable {
  public final int kind;
  public final Object service;

  public PartialTranslationTask(int kind, Object service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 3: {
      CaptioningService captioning = (CaptioningService) service;
      // The fields are read when run executes, so the phrase sent is whatever lastPhrase holds at
      // that moment.
      captioning.startTranscription(captioning.languageCode, captioning.activeModelName, captioning.lastPhrase, false);
      return;
    }
    default: {
      CaptioningServiceV2 captioning = (CaptioningServiceV2) service;
      captioning.startTranscription(captioning.languageCode, captioning.activeModelName, captioning.lastPhrase, false);
    }
    }
  }
}
