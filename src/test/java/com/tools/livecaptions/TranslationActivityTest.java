/*
 * Tests TranslationActivity's language list. Tapping a row stores selected_language,
 * selected_alpha2 and selected_position in the default preferences and moves the radio check, and
 * reopening the screen restores the check from those values. Positions come from
 * TranslationActivity.buildLanguageList, with the Off row at 0. Each read of a row lays the list
 * out again, so rebound rows show the latest state.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tools.livecaptions.translation.TranslationActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the translation language. */
@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {
  private final SharedPreferences prefs =
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

  private static int indexOf(String language) throws Exception {
    // Adapter positions match the indices in this list, as the Spanish label check at that
    // position confirms; an unlisted language fails with AssertionError.
    List<Map.Entry<String, String>> languages = TranslationActivity.buildLanguageList();
    for (int i = 0; i < languages.size(); i++) {
      if (languages.get(i).getKey().equals(language)) {
        return i;
      }
    }
    throw new AssertionError(language + " is not listed");
  }

  /** The row at position, after laying the whole list out. */
  private static View row(TranslationActivity activity, int position) {
    RecyclerView list = activity.recyclerView;
    // Without a measure and layout, the RecyclerView binds no rows, and
    // findViewHolderForAdapterPosition gives null for rows that are not laid out; a height of
    // 50000 px lets every row be bound.
    list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(50000, MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 50000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static RadioButton radio(View row) {
    return row.findViewById(R.id.radioButton1);
  }

  private static String label(View row) {
    return ((TextView) row.findViewById(R.id.model_lang_text)).getText().toString();
  }

  @Test
  public void tappingALanguageSavesItAndChecksItsRow() throws Exception {
    TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
    int spanish = indexOf("SPANISH");
    assertEquals("Off", label(row(activity, 0)));
    assertEquals("Spanish", label(row(activity, spanish)));

    // Clicking the row itself, not its radio button, is enough to select the language.
    row(activity, spanish).performClick();
    assertEquals("SPANISH", prefs.getString("selected_language", null));
    assertEquals("es", prefs.getString("selected_alpha2", null));
    assertEquals(spanish, prefs.getInt("selected_position", -1));
    assertTrue(radio(row(activity, spanish)).isChecked());
    assertFalse(radio(row(activity, 0)).isChecked());

    // Back finishes the activity.
    activity.findViewById(R.id.backButton).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void reopeningChecksTheSavedRowAndOffClearsTheLanguage() throws Exception {
    int spanish = indexOf("SPANISH");
    // The values are saved before the activity is created, so that its first bind reads them.
    prefs.edit().putString("selected_language", "SPANISH").putString("selected_alpha2", "es")
        .putInt("selected_position", spanish).commit();
    TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
    assertTrue(radio(row(activity, spanish)).isChecked());

    // Choosing Off removes both language keys but still stores position 0.
    radio(row(activity, 0)).performClick();
    assertFalse(prefs.contains("selected_language"));
    assertFalse(prefs.contains("selected_alpha2"));
    assertEquals(0, prefs.getInt("selected_position", -1));
    assertTrue(radio(row(activity, 0)).isChecked());
    assertFalse(radio(row(activity, spanish)).isChecked());
  }
}
