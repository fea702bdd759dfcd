/*
 * Builds the settings screen for the subtitle container and keeps it in step with a
 * PreferenceStore. onCreateView inflates the layout and looks up each required view by id, failing
 * with the name of the first one missing. It then wraps the views in a SettingsBinding and loads
 * the stored switch states, text color, container color and font size into them. Listeners write
 * every change back: the switches and font buttons do so directly, and the two color pickers do so
 * through the click listener classes, which use the public binding and preferences fields. Those
 * fields are set only in onCreateView, so the listeners depend on it having run.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tools.livecaptions.R;

import databinding.SettingsBinding;
import storage.PreferenceStore;

/**
 * Fragment that allows the user to adjust the settings of the subtitle container.
 */
public class SettingsFragment extends Fragment {
    
    /**
     * This field is set in onCreateView once every required view is found. The selected-color
     * listeners read it, so it is null until the view has been created.
     */
    public SettingsBinding binding;
    /**
     * It is created in onCreateView and read by the selected-color listeners through this field.
     * The keys used are external_audio, show_translation_only, text_color, container_color and
     * text_size. The color values are '#'-prefixed hex strings, and text_size is a decimal string.
     */
    public PreferenceStore preferences;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fragment checks that super.onCreate was called and throws SuperNotCalledException if it
        // was not.
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without an argument bundle, so
        // this guard keeps getString from being called on null.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
    
    /**
     * The screen is built in three stages: find every required view, load the stored values into
     * them, then attach listeners that save changes. The view is returned only after all listeners
     * are set, and the switch listeners must come after the initial values are loaded.
     */
    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        
        // i holds the id of the view being looked up, so when a lookup fails and the nesting falls
        // through, the exception at the end names that id. For example, if font_size is missing, i
        // is still R.id.font_size when control reaches the throw, and the message names that id.
        int i = R.id.back;
        // findChildViewById searches the inflated layout for the id and returns null if it is not
        // there. Each later lookup runs only when this one succeeded.
        ImageButton back = ViewBindings.findChildViewById(root, R.id.back);
        if (back != null) {
            i = R.id.backgroundColorImage;
            ImageView backgroundColorImage = ViewBindings.findChildViewById(root, i);
            if (backgroundColorImage != null) {
                i = R.id.background_color_text;
                // This text shows the stored container_color string. It is replaced with the new
                // hex code when a background color is picked.
                TextView backgroundColorText = ViewBindings.findChildViewById(root, i);
                if (backgroundColorText != null) {
                    i = R.id.background_style_container;
                    // The background style container becomes the click target that opens the
                    // background color picker further down.
                    ConstraintLayout backgroundStyleContainer = ViewBindings.findChildViewById(root, i);
                    if (backgroundStyleContainer != null) {
                        i = R.id.container_background_title;
                        TextView containerBackgroundTitle = ViewBindings.findChildViewById(root, i);
                        if (containerBackgroundTitle != null) {
                            i = R.id.container_example;
                            // The example container's background is tinted with the container
                            // color, both here on load and whenever a new background color is
                            // picked.
                            View containerExample = ViewBindings.findChildViewById(root, i);
                            if (containerExample != null) {
                                i = R.id.decreaseFontButton;
                                // The decrease button found here, and the increase button below,
                                // get the listeners that step the font size by one.
                                ImageButton decreaseFontButton = ViewBindings.findChildViewById(root, i);
                                if (decreaseFontButton != null) {
                                    i = R.id.example_text;
                                    // exampleText previews the caption. Its size comes from the
                                    // font size label, and its color comes from text_color.
                                    TextView exampleText = ViewBindings.findChildViewById(root, i);
                                    if (exampleText != null) {
                                        i = R.id.font_size;
                                        // Like every lookup in this chain, this one is required:
                                        // if the layout lacks the id, onCreateView throws, even
                                        // though only some of the found views are passed into the
                                        // binding.
                                        View fontSize = ViewBindings.findChildViewById(root, i);
                                        if (fontSize != null) {
                                            i = R.id.font_size_text;
                                            // fontSizeText is the label that holds the current
                                            // size. The font buttons parse it on every click, so
                                            // its text must be an integer.
                                            TextView fontSizeText = ViewBindings.findChildViewById(root, i);
                                            if (fontSizeText != null) {
                                                i = R.id.imageView3;
                                                ImageView imageView3 = ViewBindings.findChildViewById(root, i);
                                                if (imageView3 != null) {
                                                    i = R.id.increaseFontButton;
                                                    ImageButton increaseFontButton = ViewBindings.findChildViewById(root, i);
                                                    if (increaseFontButton != null) {
                                                        i = R.id.switch1;
                                                        // switch1 is wired below to show_translation_only
                                                        // and switch2 to external_audio.
                                                        SwitchMaterial switch1 = ViewBindings.findChildViewById(root, i);
                                                        if (switch1 != null) {
                                                            i = R.id.switch2;
                                                            SwitchMaterial switch2 = ViewBindings.findChildViewById(root, i);
                                                            if (switch2 != null) {
                                                                i = R.id.textColorImage;
                                                                // textColorImage shows the text color as a tinted
                                                                // circle. TextColorSelectedListener replaces its
                                                                // drawable after each pick.
                                                                ImageView textColorImage = ViewBindings.findChildViewById(root, i);
                                                                if (textColorImage != null) {
                                                                    i = R.id.textColorText;
                                                                    // This label shows the stored text_color string and
                                                                    // is refreshed with the hex code of each picked text
                                                                    // color.
                                                                    TextView textColorText = ViewBindings.findChildViewById(root, i);
                                                                    if (textColorText != null) {
                                                                        i = R.id.text_size_title;
                                                                        TextView textSizeTitle = ViewBindings.findChildViewById(root, i);
                                                                        if (textSizeTitle != null) {
                                                                            i = R.id.text_style_container;
                                                                            // Clicking the text style container opens the text
                                                                            // color picker.
                                                                            ConstraintLayout textStyleContainer = ViewBindings.findChildViewById(root, i);
                                                                            if (textStyleContainer != null) {
                                                                                i = R.id.textView10;
                                                                                TextView textView10 = ViewBindings.findChildViewById(root, i);
                                                                                if (textView10 != null) {
                                                                                    i = R.id.textView11;
                                                                                    TextView textView11 = ViewBindings.findChildViewById(root, i);
                                                                                    if (textView11 != null) {
                                                                                        i = R.id.textView15;
                                                                                        TextView textView15 = ViewBindings.findChildViewById(root, i);
                                                                                        if (textView15 != null) {
                                                                                            i = R.id.textView16;
                                                                                            TextView textView16 = ViewBindings.findChildViewById(root, i);
                                                                                            if (textView16 != null) {
                                                                                                i = R.id.textView17;
                                                                                                TextView textView17 = ViewBindings.findChildViewById(root, i);
                                                                                                if (textView17 != null) {
                                                                                                    i = R.id.textView7;
                                                                                                    TextView textView7 = ViewBindings.findChildViewById(root, i);
                                                                                                    if (textView7 != null) {
                                                                                                        i = R.id.textView8;
                                                                                                        TextView textView8 = ViewBindings.findChildViewById(root, i);
                                                                                                        if (textView8 != null) {
                                                                                                            i = R.id.view;
                                                                                                            View view = ViewBindings.findChildViewById(root, i);
                                                                                                            if (view != null) {
                                                                                                                i = R.id.view2;
                                                                                                                // The remaining lookups, down to view3, are required
                                                                                                                // in the same way as the rest of the chain.
                                                                                                                View view2 = ViewBindings.findChildViewById(root, i);
                                                                                                                if (view2 != null) {
                                                                                                                    i = R.id.view3;
                                                                                                                    View view3 = ViewBindings.findChildViewById(root, i);
                                                                                                                    // This is the last lookup. Only when all of them
                                                                                                                    // succeed does the method build the binding, load
                                                                                                                    // values and return a view.
                                                                                                                    if (view3 != null) {
                                                                                                                        //activating the binding for the views.
                                                                                                                        binding = new SettingsBinding((ConstraintLayout) root, back, backgroundColorImage, backgroundColorText, backgroundStyleContainer, containerExample, decreaseFontButton, exampleText, fontSizeText, increaseFontButton, switch1, switch2, textColorImage, textColorText, textStyleContainer);
                                                                                                                        //initializing the preference store.
                                                                                                                        preferences = new PreferenceStore(requireActivity().getApplicationContext());
                                                                                                                        //setting the data from the preference store
                                                                                                                        binding.switch2.setChecked(preferences.getBoolean("external_audio", false));
                                                                                                                        // Both switches get their stored state before their
                                                                                                                        // change listeners are attached below, so this
                                                                                                                        // initial setChecked does not write the value back
                                                                                                                        // to the store.
                                                                                                                        binding.switch1.setChecked(preferences.getBoolean("show_translation_only", false));
                                                                                                                        // Each label shows the stored string with the same
                                                                                                                        // default that the parse calls below use, so the
                                                                                                                        // label, swatch and preview start from one value.
                                                                                                                        binding.textColorText.setText(preferences.getString("text_color", "#FFFFFFFF"));
                                                                                                                        binding.backgroundColorText.setText(preferences.getString("container_color", "#7A000000"));
                                                                                                                        // A stored size outside the 10 to 30 range the
                                                                                                                        // buttons enforce is shown unchanged. From there the
                                                                                                                        // buttons can only move it toward the range.
                                                                                                                        binding.fontSizeText.setText(preferences.getString("text_size", "15"));
                                                                                                                        // The default "15" gives 15sp. A stored value that is
                                                                                                                        // not an integer makes
                                                                                                                        // parseInt throw NumberFormatException, and the view
                                                                                                                        // is never returned.
                                                                                                                        binding.exampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(binding.fontSizeText.getText().toString()));
                                                                                                                        // Color.parseColor accepts the #RRGGBB and #AARRGGBB
                                                                                                                        // forms and throws IllegalArgumentException for
                                                                                                                        // anything else, which would abort view creation.
                                                                                                                        // The same holds for the container color parses
                                                                                                                        // below.
                                                                                                                        binding.exampleText.setTextColor(Color.parseColor(preferences.getString("text_color", "#FFFFFFFF")));
                                                                                                                        //setting the background tint to the view.
                                                                                                                        Drawable drawable = requireActivity().getResources().getDrawable(R.drawable.example_container);
                                                                                                                        // SRC_IN paints the filter color wherever the
                                                                                                                        // drawable has pixels, so the container keeps its
                                                                                                                        // shape and takes the stored color.
                                                                                                                        drawable.setColorFilter(Color.parseColor(preferences.getString("container_color", "#7A000000")), PorterDuff.Mode.SRC_IN);
                                                                                                                        // BackgroundColorSelectedListener tints the same
                                                                                                                        // drawable resource again and sets it here when a
                                                                                                                        // new container color is picked.
                                                                                                                        binding.containerExample.setBackground(drawable);
                                                                                                                        //setting the color to the text color image view.
                                                                                                                        GradientDrawable drawableTextColor = (GradientDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.small_circle_with_border);
                                                                                                                        // The circle resource is cast to GradientDrawable,
                                                                                                                        // so it must be a shape drawable. Each swatch loads
                                                                                                                        // the resource separately and tints it with its own
                                                                                                                        // color.
                                                                                                                        drawableTextColor.setColorFilter(Color.parseColor(preferences.getString("text_color", "#FFFFFFFF")), PorterDuff.Mode.SRC_IN);
                                                                                                                        // The selected-color listeners later replace this
                                                                                                                        // drawable with a freshly tinted one.
                                                                                                                        binding.textColorImage.setImageDrawable(
                                                                                                                                drawableTextColor);
                                                                                                                        //setting the color to the background color image view.
                                                                                                                        GradientDrawable drawableBackgroundColor = (GradientDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.small_circle_with_border);
                                                                                                                        // This swatch uses the same circle resource, tinted
                                                                                                                        // from container_color instead of text_color.
                                                                                                                        drawableBackgroundColor.setColorFilter(Color.parseColor(preferences.getString("container_color", "#7A000000")), PorterDuff.Mode.SRC_IN);
                                                                                                                        binding.backgroundColorImage.setImageDrawable(
                                                                                                                                drawableBackgroundColor);
                                                                                                                        //setting up the switch to show only the translation
                                                                                                                        binding.switch1.setOnCheckedChangeListener(
                                                                                                                                (buttonView, isChecked) -> preferences.putBoolean("show_translation_only", isChecked));
                                                                                                                        //setting up the switch to receive audio from the external source.
                                                                                                                        binding.switch2.setOnCheckedChangeListener(
                                                                                                                                (buttonView, isChecked) -> preferences.putBoolean("external_audio", isChecked));
                                                                                                                        //increasing the font size of the text
                                                                                                                        binding.increaseFontButton.setOnClickListener(
                                                                                                                                v -> {
                                                                                                                                    // The size is read back from the label on every
                                                                                                                                    // click rather than kept in a field, so the label
                                                                                                                                    // holds the current value. The bound is checked
                                                                                                                                    // before stepping: at 29 a click gives 30, and at 30
                                                                                                                                    // clicks do nothing.
                                                                                                                                    if (Integer.parseInt(binding.fontSizeText.getText().toString()) < 30) {
                                                                                                                                        // Parsing and converting back keeps the label a
                                                                                                                                        // plain integer string; for example, 15 becomes 16.
                                                                                                                                        binding.fontSizeText.setText(String.valueOf(Integer.parseInt(binding.fontSizeText.getText().toString()) + 1));
                                                                                                                                        // The preview is resized in scaled pixels, so it
                                                                                                                                        // also follows the system font scale.
                                                                                                                                        binding.exampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(binding.fontSizeText.getText().toString()));
                                                                                                                                        // The new size is saved right away as a string under
                                                                                                                                        // text_size, the same form onCreateView reads on the
                                                                                                                                        // next load.
                                                                                                                                        preferences.putString("text_size", binding.fontSizeText.getText().toString());
                                                                                                                                    }
                                                                                                                                });
                                                                                                                        //decreasing the font size of the text
                                                                                                                        binding.decreaseFontButton.setOnClickListener(
                                                                                                                                v -> {
                                                                                                                                    // The lower bound mirrors the upper one: at 11 a
                                                                                                                                    // click gives 10, and at 10 nothing changes. A
                                                                                                                                    // stored size above 30 can still be lowered one step
                                                                                                                                    // at a time.
                                                                                                                                    if (Integer.parseInt(binding.fontSizeText.getText().toString()) > 10) {
                                                                                                                                        // This uses the same parse, step and write pattern
                                                                                                                                        // as the increase button, one step down; for
                                                                                                                                        // example, 16 becomes 15.
                                                                                                                                        binding.fontSizeText.setText(String.valueOf(Integer.parseInt(binding.fontSizeText.getText().toString()) - 1));
                                                                                                                                        binding.exampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(binding.fontSizeText.getText().toString()));
                                                                                                                                        // Saving on each step keeps the stored size equal to
                                                                                                                                        // the label after every click that changes it.
                                                                                                                                        preferences.putString("text_size", binding.fontSizeText.getText().toString());
                                                                                                                                    }
                                                                                                                                });
                                                                                                                        //a click listener that does nothing for the font size text
                                                                                                                        binding.fontSizeText.setOnClickListener(new NoOpClickListener());
                                                                                                                        //creating new text view for the custom title of the text color dialog.
                                                                                                                        TextView customTitle = new TextView(requireContext());
                                                                                                                        //setting the padding of the custom title
                                                                                                                        int padding = (int) (20 * requireContext().getResources().getDisplayMetrics().density);
                                                                                                                        // The value 20 is multiplied by the screen density
                                                                                                                        // to get pixels, and the int cast truncates the
                                                                                                                        // result. At density 2.625 this gives 52 px on each
                                                                                                                        // side.
                                                                                                                        customTitle.setPadding(padding, padding, padding,
                                                                                                                              padding);
                                                                                                                        //setting the text size of the custom title
                                                                                                                        customTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                                                                                                        //setting the text color of the custom title
                                                                                                                        customTitle.setTextColor(Color.WHITE);
                                                                                                                        //setting the typeface of the custom title
                                                                                                                        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.semi_bold);
                                                                                                                        // This title view is created once here and reused by
                                                                                                                        // every text color dialog.
                                                                                                                        customTitle.setTypeface(typeface);
                                                                                                                        //setting the text of the custom title
                                                                                                                        customTitle.setText("Text Color");
                                                                                                                        //creating a new array of type alert dialog for the text color dialog.
                                                                                                                        androidx.appcompat.app.AlertDialog[] dialogTextColor = new androidx.appcompat.app.AlertDialog[]{null};
                                                                                                                        //going back when the back button is clicked.
                                                                                                                        binding.back.setOnClickListener(
                                                                                                                                v -> requireActivity().onBackPressed());
                                                                                                                        //Setting the click listener for the text style container.
                                                                                                                        binding.textStyleContainer.setOnClickListener(
                                                                                                                                new TextColorClickListener(this, customTitle, dialogTextColor));
                                                                                                                        //creating new text view for the custom title of the background color dialog.
                                                                                                                        TextView customTitleBackground = new TextView(requireContext());
                                                                                                                        //setting the padding of the custom title
                                                                                                                        int paddingBackground = (int) (20 * requireContext().getResources().getDisplayMetrics().density);
                                                                                                                        // The padding is computed the same way as for the
                                                                                                                        // text color title, so both dialogs get matching
                                                                                                                        // title spacing.
                                                                                                                        customTitleBackground.setPadding(paddingBackground, paddingBackground, paddingBackground, paddingBackground);
                                                                                                                        //setting the text size of the custom title
                                                                                                                        customTitleBackground.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                                                                                                        //setting the text color of the custom title
                                                                                                                        customTitleBackground.setTextColor(Color.WHITE);
                                                                                                                        //setting the typeface of the custom title
                                                                                                                        Typeface typefaceBackground = ResourcesCompat.getFont(requireContext(), R.font.semi_bold);
                                                                                                                        // This title is built once and reused by every
                                                                                                                        // background color dialog.
                                                                                                                        // BackgroundColorClickListener detaches it from the
                                                                                                                        // previous dialog before each reuse.
                                                                                                                        customTitleBackground.setTypeface(typefaceBackground);
                                                                                                                        //setting the text of the custom title
                                                                                                                        customTitleBackground.setText("Background Color");
                                                                                                                        // This one-element array is shared with
                                                                                                                        // BackgroundColorClickListener, which puts each
                                                                                                                        // dialog it shows into index 0. The text color
                                                                                                                        // dialogs use a separate array.
                                                                                                                        androidx.appcompat.app.AlertDialog[] dialogBackgroundColor = new androidx.appcompat.app.AlertDialog[]{null};
                                                                                                                        // The listener is given this fragment so that the
                                                                                                                        // picker's Select callback can reach the binding and
                                                                                                                        // preferences fields.
                                                                                                                        binding.backgroundStyleContainer.setOnClickListener(
                                                                                                                                new BackgroundColorClickListener(this, customTitleBackground, dialogBackgroundColor));
                                                                                                                        // The binding's root view is the view the fragment
                                                                                                                        // displays.
                                                                                                                        return binding.rootView;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the id left in i
        // into its full resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
