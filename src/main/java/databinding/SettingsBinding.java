/*
 * Bundles the already found views of the settings layout so the settings screen can reach them by
 * field; the constructor only stores them, with no lookup or null check.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of layout fragment_settings. */
public final class SettingsBinding {
    /**
     * The layout's top view.
     */
    public final ConstraintLayout rootView;
    public final ImageButton back;
    public final ImageView backgroundColorImage;
    public final TextView backgroundColorText;
    public final ConstraintLayout backgroundStyleContainer;
    public final View containerExample;
    public final ImageButton decreaseFontButton;
    public final TextView exampleText;
    public final TextView fontSizeText;
    public final ImageButton increaseFontButton;
    public final SwitchMaterial switch1;
    public final SwitchMaterial switch2;
    public final ImageView textColorImage;
    public final TextView textColorText;
    public final ConstraintLayout textStyleContainer;

    /**
     * Arguments follow the field order, alphabetical after rootView, so the compiler cannot catch
     * a swap of two arguments of the same type, such as the two switches or the image buttons.
     */
    public SettingsBinding(ConstraintLayout rootView, ImageButton back, ImageView backgroundColorImage,
            TextView backgroundColorText, ConstraintLayout backgroundStyleContainer, View containerExample,
            ImageButton decreaseFontButton, TextView exampleText, TextView fontSizeText,
            ImageButton increaseFontButton, SwitchMaterial switch1, SwitchMaterial switch2,
            ImageView textColorImage, TextView textColorText, ConstraintLayout textStyleContainer) {
        this.rootView = rootView;
        this.back = back;
        this.backgroundColorImage = backgroundColorImage;
        this.backgroundColorText = backgroundColorText;
        this.backgroundStyleContainer = backgroundStyleContainer;
        this.containerExample = containerExample;
        this.decreaseFontButton = decreaseFontButton;
        this.exampleText = exampleText;
        this.fontSizeText = fontSizeText;
        this.increaseFontButton = increaseFontButton;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.textColorImage = textColorImage;
        this.textColorText = textColorText;
        this.textStyleContainer = textStyleContainer;
    }
}
