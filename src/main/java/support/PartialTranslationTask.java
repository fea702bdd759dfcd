package androidx.activity;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

/**
 * Merged lambda of the app (not AndroidX): translates the current partial phrase as a preview, for
 * CaptioningService (kind 3) or CaptioningServiceV2 (kind 4).
 */
public final class l_2 implements Runnable {
  public final int kind;
  public final Object service;

  public l_2(int kind, Object service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 3: {
      CaptioningService captioning = (CaptioningService) service;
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
