/*
 * Last step of stopping captions, posted by CaptionStopRunnable 200 ms after its own run. It
 * restores the home controls and the power icon and, unless show_rating has been set to false,
 * opens the rating dialog.
 */
package app.billing;

import android.view.View;

import com.tools.livecaptions.R;

public final class ResetStateRunnable implements Runnable {
    public final CaptionStopRunnable stopRunnable;

    public ResetStateRunnable(CaptionStopRunnable stop) {
        this.stopRunnable = stop;
    }

    @Override
    public void run() {
        this.stopRunnable.fragment.setPowerButtonState(View.VISIBLE, R.drawable.power);
        // Only the dialog's submit button sets show_rating to false, so closing or cancelling lets
        // the dialog appear again after the next stop.
        if (this.stopRunnable.fragment.preferences.getBoolean("show_rating", true)) {
            stopRunnable.fragment.showRatingDialog();
        }
    }
}
