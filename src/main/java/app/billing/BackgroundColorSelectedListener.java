/*
 * Saves the color picked in the background dialog and updates the settings screen with it. It
 * stores the color as a '#'-prefixed hex string under container_color and tints the swatch circle
 * from the value read back. It then shows the same string and tints the example container with the
 * picked int color.
 */
package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.tools.livecaptions.R;

public final class BackgroundColorSelectedListener implements ColorEnvelopeListener {
    public final BackgroundColorClickListener backgroundColorClickListener;
    
    public BackgroundColorSelectedListener(BackgroundColorClickListener backgroundColorClickListener) {
        this.backgroundColorClickListener = backgroundColorClickListener;
    }
    
    @Override
    public final void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // For example, a hex code of 80FF0000 is stored as #80FF0000. Color.parseColor below
        // throws IllegalArgumentException if the string is not in a form it accepts.
        this.backgroundColorClickListener.fragment.preferences.putString("container_color", "#" + envelope.getHexCode());
        Context context = this.backgroundColorClickListener.fragment.requireContext();
        // The cast requires this drawable resource to be a shape, or ClassCastException is thrown.
        GradientDrawable circleDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.small_circle_with_border);
        // The default matches the one SettingsFragment uses when it loads this key.
        String storedColor = this.backgroundColorClickListener.fragment.preferences.getString("container_color", "#7A000000");
        int color = Color.parseColor(storedColor);
        circleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.backgroundColorClickListener.fragment.binding.backgroundColorImage.setImageDrawable(circleDrawable);
        this.backgroundColorClickListener.fragment.binding.backgroundColorText.setText("#" + envelope.getHexCode());
        Drawable previewDrawable = this.backgroundColorClickListener.fragment.requireActivity().getResources().getDrawable(R.drawable.example_container);
        previewDrawable.setColorFilter(envelope.getColor(), PorterDuff.Mode.SRC_IN);
        this.backgroundColorClickListener.fragment.binding.containerExample.setBackground(previewDrawable);
    }
}
