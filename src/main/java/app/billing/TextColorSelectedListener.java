/*
 * Saves the color picked in the text color dialog under text_color and redraws the swatch circle
 * from the stored string. It then shows the '#'-prefixed hex code and recolors the example caption
 * text.
 */
package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.tools.livecaptions.R;

public final class TextColorSelectedListener implements ColorEnvelopeListener {
    public final TextColorClickListener textColorClickListener;
    
    public TextColorSelectedListener(TextColorClickListener textColorClickListener) {
        this.textColorClickListener = textColorClickListener;
    }
    
    @Override
    public final void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // The string written here is read straight back below, so the swatch shows exactly what
        // was stored. The default there matches the one SettingsFragment uses for this key.
        this.textColorClickListener.fragment.preferences.putString("text_color", "#" + envelope.getHexCode());
        Context context = this.textColorClickListener.fragment.requireContext();
        // The cast requires the circle resource to be a shape drawable, or ClassCastException is
        // thrown.
        GradientDrawable circleDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.small_circle_with_border);
        String storedColor = this.textColorClickListener.fragment.preferences.getString("text_color", "#FFFFFFFF");
        int color = Color.parseColor(storedColor);
        circleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.textColorClickListener.fragment.binding.textColorImage.setImageDrawable(circleDrawable);
        this.textColorClickListener.fragment.binding.textColorText.setText("#" + envelope.getHexCode());
        // The preview uses the envelope's int color directly rather than parsing the stored
        // string.
        this.textColorClickListener.fragment.binding.exampleText.setTextColor(envelope.getColor());
    }
}
