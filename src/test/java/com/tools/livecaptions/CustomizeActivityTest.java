/*
 * Robolectric tests for the caption customisation screen: each test builds CustomizeActivity,
 * takes the SettingsFragment from its fragment container, presses its switches, size buttons and
 * colour pickers, and checks both the preview views and the "User_Settings" preferences. Tests
 * that check loading write the preferences with commit before calling open(), so the fragment
 * finds them when it is created. The pick helper drives a colour dialog from click to dismissal,
 * idling the main looper between steps so the dialog's work has run before it is inspected.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import app.billing.SettingsFragment;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customizing the captions on SettingsFragment. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * The same preferences file the fragment writes, read here directly to prove each change was
   * saved.
   */
  private final SharedPreferences settings =
      app.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
  /**
   * Kept in a field so a test can check that the back button finished this activity.
   */
  private CustomizeActivity activity;

  private SettingsFragment open() {
    // setup() runs the activity through create, start and resume, so the fragment is attached and
    // has a view before any click; the cast assumes the container holds a SettingsFragment.
    activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
    return (SettingsFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
  }

  /**
   * Converts an sp size to pixels with the current display metrics, because TextView.getTextSize
   * reports pixels, so "16" on screen is compared with sp(16).
   */
  private float sp(int size) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
        app.getResources().getDisplayMetrics());
  }

  /** Picks color in the picker the container opens and presses its "Select" button. */
  private void pick(SettingsFragment screen, int containerId, int color) throws Exception {
    screen.getView().findViewById(containerId).performClick();
    // Idling lets the click's posted work run so the picker dialog exists before it is fetched as
    // the latest dialog.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
    ColorPickerView wheel = picker.findViewById(R.id.colorPickerView);
    wheel.selectByHsvColor(color);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The dialog must close after Select, or the next pick would find this stale dialog.
    assertFalse(picker.isShowing());
  }

  @Test
  public void switchesSizeAndColorsAreSavedAndPreviewed() throws Exception {
    SettingsFragment screen = open();
    // The assertions below tie switch1 to "show_translation_only" and switch2 to "external_audio".
    screen.binding.switch1.performClick();
    screen.binding.switch2.performClick();
    assertTrue(settings.getBoolean("show_translation_only", false));
    assertTrue(settings.getBoolean("external_audio", false));

    // With no saved size, one press of the increase button must give "16" in the preferences, the
    // label and the preview size.
    screen.binding.increaseFontButton.performClick();
    assertEquals("16", settings.getString("text_size", null));
    assertEquals("16", screen.binding.fontSizeText.getText().toString());
    assertEquals(sp(16), screen.binding.exampleText.getTextSize(), 0.01f);

    pick(screen, R.id.text_style_container, 0xFF3366CC);
    // The colour is saved and shown as uppercase #AARRGGBB text, so 0xFF3366CC becomes
    // "#FF3366CC".
    assertEquals("#FF3366CC", settings.getString("text_color", null));
    assertEquals("#FF3366CC", screen.binding.textColorText.getText().toString());
    assertEquals(0xFF3366CC, screen.binding.exampleText.getCurrentTextColor());

    // Alpha 0x80 must survive, so the background colour keeps its transparency as "#80FF0000".
    pick(screen, R.id.background_style_container, 0x80FF0000);
    assertEquals("#80FF0000", settings.getString("container_color", null));
    assertEquals("#80FF0000", screen.binding.backgroundColorText.getText().toString());

    screen.binding.back.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aColorPickerOpensAgainAfterAPick() throws Exception {
    SettingsFragment screen = open();
    // A second pick through the same container proves the dialog can open again after being
    // dismissed, and its colour replaces the first.
    pick(screen, R.id.text_style_container, 0xFF3366CC);
    pick(screen, R.id.text_style_container, 0xFF33CC66);
    assertEquals("#FF33CC66", settings.getString("text_color", null));
  }

  @Test
  public void savedSettingsShowOnOpen() {
    // commit writes synchronously, so all five values are stored before open() reads them.
    settings.edit().putBoolean("show_translation_only", true).putBoolean("external_audio", true)
        .putString("text_size", "20").putString("text_color", "#FF00FF00")
        .putString("container_color", "#80FF0000").commit();
    SettingsFragment screen = open();
    assertTrue(screen.binding.switch1.isChecked());
    assertTrue(screen.binding.switch2.isChecked());
    assertEquals("20", screen.binding.fontSizeText.getText().toString());
    assertEquals(sp(20), screen.binding.exampleText.getTextSize(), 0.01f);
    assertEquals(0xFF00FF00, screen.binding.exampleText.getCurrentTextColor());
    assertEquals("#FF00FF00", screen.binding.textColorText.getText().toString());
    assertEquals("#80FF0000", screen.binding.backgroundColorText.getText().toString());
  }

  @Test
  public void sizeButtonsStopAt30And10() {
    // At the upper bound of 30, increase leaves the size unchanged, while decrease still works and
    // gives 29.
    settings.edit().putString("text_size", "30").commit();
    SettingsFragment screen = open();
    screen.binding.increaseFontButton.performClick();
    assertEquals("30", screen.binding.fontSizeText.getText().toString());
    assertEquals("30", settings.getString("text_size", null));
    screen.binding.decreaseFontButton.performClick();
    assertEquals("29", settings.getString("text_size", null));

    // The fragment reads the size when it opens, so the lower bound is tested on a fresh activity
    // after saving 10.
    settings.edit().putString("text_size", "10").commit();
    screen = open();
    screen.binding.decreaseFontButton.performClick();
    assertEquals("10", screen.binding.fontSizeText.getText().toString());
    assertEquals("10", settings.getString("text_size", null));
  }
}
