package support;

import com.tools.livecaptions.captioning.CaptioningServiceV2;

/** A tap on the overlay pauses or resumes captioning; the recognition loop drops audio while paused. */
public final class ToggleListenerV2 implements Runnable {
  public final CaptioningServiceV2 service;

  public ToggleListenerV2(CaptioningServiceV2 service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.listening = !service.listening;
  }
}
