/*
 * Opens a color picker dialog for the subtitle container's background when its view is clicked.
 * The fragment supplies a title view and a one-element dialog array. Each click detaches the title
 * from any earlier dialog, builds and shows a new dialog, stores it in the array, and then
 * restyles the Select button. Choosing a color runs BackgroundColorSelectedListener, which reaches
 * the fragment's preferences and binding through this listener's public fields.
 */
package app.billing;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.tools.livecaptions.R;

public final class BackgroundColorClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final TextView titleView;
    /**
     * This array is shared with SettingsFragment, and index 0 is overwritten with the dialog shown
     * by each click.
     */
    public final androidx.appcompat.app.AlertDialog[] dialogHolder;
    
    public BackgroundColorClickListener(
        SettingsFragment fragment, TextView titleView,
        androidx.appcompat.app.AlertDialog[] dialogHolder
    ) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.dialogHolder = dialogHolder;
    }
    
    @Override
    public final void onClick(View v) {
        // A view can have only one parent, so the reused title is removed from the previous dialog
        // before the builder adds it again. Without this, Android throws IllegalStateException on
        // the second click.
        ViewParent parent = this.titleView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.titleView);
        }
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(
            this.fragment.requireContext());
        builder.setCustomTitle(this.titleView);
        if (builder.getColorPickerView() != null) {
            builder.getColorPickerView().setPreferenceName("MyColorPickerDialog");
        }
        // Pressing Select calls the listener's onColorSelected with the picked color. The listener
        // gets this object so it can reach the fragment.
        builder.setPositiveButton("Select", new BackgroundColorSelectedListener(this));
        builder.attachAlphaSlideBar(true);
        builder.attachBrightnessSlideBar(true);
        builder.setBottomSpace(androidx.activity.p_2.i(builder.getContext(), 12));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        this.dialogHolder[0] = dialog;
        // Dialog buttons exist only after show(), so all the styling below has to follow it.
        // Before that, getButton returns null.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setBackgroundResource(R.drawable.big_button);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            Typeface typefacePositive = ResourcesCompat.getFont(this.fragment.requireContext(), R.font.semi_bold);
            positiveButton.setTypeface(typefacePositive);
            LinearLayout buttonContainer = (LinearLayout) positiveButton.getParent();
            // All other views in the row are removed, leaving this button at full width.
            buttonContainer.removeAllViews();
            // removeAllViews also detached the button itself, so it can be added back without a
            // parent conflict. The cast above requires the button row to be a LinearLayout.
            buttonContainer.addView(positiveButton, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            positiveButton.setGravity(Gravity.CENTER);
        }
    }
}
