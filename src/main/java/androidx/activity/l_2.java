package androidx.activity;

import com.tools.livecaptions.captioning.CaptioningServiceV2;

/** Merged lambda of the app (not AndroidX): kind 4 translates the current partial phrase as a preview. */
public final class l_2 implements Runnable {
  public final int kind;
  public final CaptioningServiceV2 service;

  public l_2(int kind, CaptioningServiceV2 service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void run() {
    service.startTranscription(service.languageCode, service.activeModelName, service.lastPhrase, false);
  }
}
