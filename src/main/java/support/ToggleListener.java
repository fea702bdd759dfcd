package support;

import com.tools.livecaptions.captioning.CaptioningService;

/** A tap on the overlay pauses or resumes captioning; the recognition loop drops audio while paused. */
public final class ToggleListener implements Runnable {
  public final CaptioningService service;

  public ToggleListener(CaptioningService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.listening = !service.listening;
  }
}
