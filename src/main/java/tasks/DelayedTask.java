package tasks;

import com.tools.livecaptions.captioning.CaptioningService;

/** Merged lambda of the app: kind 3 translates the current partial phrase as a preview. */
public final class DelayedTask implements Runnable {
  public final int kind;
  public final CaptioningService service;

  public DelayedTask(int kind, CaptioningService service) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void run() {
    service.startTranscription(service.languageCode, service.activeModelName, service.lastPhrase, false);
  }
}
