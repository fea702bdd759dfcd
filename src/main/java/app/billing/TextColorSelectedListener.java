package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import com.tools.livecaptions.R;

import colorpicker.ColorEnvelope;
import compat.DrawableHelper;
import listeners.ColorSelectionListener;

/**
 * Saves the picked text color, then updates the color circle, hex label and preview text on the
 * settings screen.
 */
public final class TextColorSelectedListener implements ColorSelectionListener {
    public final TextColorClickListener textColorClickListener;
    
    public TextColorSelectedListener(TextColorClickListener textColorClickListener) {
        this.textColorClickListener = textColorClickListener;
    }
    
    @Override
    public final void onColorSelected(ColorEnvelope envelope) {
        // Must be saved before the read below, which takes the circle's tint from the stored
        // value. The "#" prefix makes it parseable as long as hexCode is six or eight hex digits.
        this.textColorClickListener.fragment.preferences.putString("text_color", "#" + envelope.hexCode);
        Context context = this.textColorClickListener.fragment.j();
        GradientDrawable unwrappedDrawable = (GradientDrawable) DrawableHelper.Loader.getDrawable(context, R.drawable.small_circle_with_border);
        GradientDrawable tintedDrawable = unwrappedDrawable;
        SettingsFragment settingsFragment = this.textColorClickListener.fragment;
        SettingsFragment owner = settingsFragment;
        String str = owner.preferences.getString("text_color", "#FFFFFFFF");
        // Throws IllegalArgumentException if the stored string is not a valid color.
        int color = Color.parseColor(str);
        tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        GradientDrawable gradientDrawable = unwrappedDrawable;
        this.textColorClickListener.fragment.binding.textColorImage.setImageDrawable(gradientDrawable);
        this.textColorClickListener.fragment.binding.textColorText.setText("#" + envelope.hexCode);
        // The preview uses the picked int directly, not the stored string.
        this.textColorClickListener.fragment.binding.exampleText.setTextColor(envelope.color);
    }
}
