/*
 * Second step of starting captions, posted by CaptionStartRunnable 200 ms after its own run. It
 * shows the caption controls and starts a captioning foreground service with the "Start" action
 * and the capture result as the "Extra" extra. Which service it starts depends on whether there is
 * a screen-capture result.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

public final class CaptionServiceStarter implements Runnable {
    public final CaptionStartRunnable startRunnable;

    public CaptionServiceStarter(CaptionStartRunnable start) { this.startRunnable = start; }

    @Override
    public void run() {
        this.startRunnable.fragment.setCaptionControlsVisibility(View.VISIBLE);
        Intent serviceIntent;
        // A null result comes from beginCapture(null), which is used below Android Q or when
        // external_audio is set, and it selects CaptioningServiceV2. A screen-capture consent
        // result selects CaptioningService.
        if (this.startRunnable.captureData == null) {
            serviceIntent = new Intent(startRunnable.fragment.getContext(), CaptioningServiceV2.class);
            serviceIntent.putExtra("Extra", startRunnable.captureData);
            serviceIntent.setAction("Start");
            // ContextCompat calls startForegroundService on Android O and later and startService
            // before that.
            ContextCompat.startForegroundService(startRunnable.fragment.requireContext(), serviceIntent);
        } else {
            serviceIntent = new Intent(startRunnable.fragment.getContext(), CaptioningService.class);
            serviceIntent.putExtra("Extra", startRunnable.captureData);
            serviceIntent.setAction("Start");
            ContextCompat.startForegroundService(startRunnable.fragment.requireContext(), serviceIntent);
        }
    }
}
