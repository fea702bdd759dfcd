/*
 * First step of stopping captions, posted by stopCaptioning 200 ms after the power button starts
 * shrinking. It hides the caption controls, resets the power icon, regrows the button and posts
 * ResetStateRunnable 200 ms later to bring back the home controls.
 */
package app.billing;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tools.livecaptions.R;

public final class CaptionStopRunnable implements Runnable {
    public final HomeFragment fragment;
    public final AnimatorSet regainAnimator;

    public CaptionStopRunnable(HomeFragment main, AnimatorSet regain) {
        this.fragment = main;
        this.regainAnimator = regain;
    }

    @Override
    public void run() {
        this.fragment.setCaptionControlsVisibility(View.GONE);
        this.fragment.powerButton.setImageDrawable(ContextCompat.getDrawable(
                this.fragment.getContext(),
                R.drawable.power
        ));
        this.regainAnimator.start();
        new Handler().postDelayed(new ResetStateRunnable(this), 200);
    }
}
