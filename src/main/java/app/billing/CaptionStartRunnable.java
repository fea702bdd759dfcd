/*
 * First step of starting captions, posted by beginCapture 200 ms after the power button starts
 * shrinking. It hides the home controls, shows the power_on icon, regrows the button and posts
 * CaptionServiceStarter 200 ms later.
 */
package app.billing;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tools.livecaptions.R;

public final class CaptionStartRunnable implements Runnable {
    public final HomeFragment fragment;
    public final AnimatorSet regainAnimator;
    /**
     * The screen-capture consent result, or null for microphone-only capture;
     * CaptionServiceStarter reads it to pick the service.
     */
    public final Intent captureData;

    public CaptionStartRunnable(HomeFragment main, AnimatorSet regain, Intent captureData) {
        this.fragment = main;
        this.regainAnimator = regain;
        this.captureData = captureData;
    }

    @Override
    public void run() {
        this.fragment.setPowerButtonState(View.GONE, R.drawable.power_on);
        regainAnimator.start();
        new Handler().postDelayed(new CaptionServiceStarter(this), 200);
    }
}
