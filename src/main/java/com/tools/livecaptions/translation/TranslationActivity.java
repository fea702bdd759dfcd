/*
 * Lets the user pick a translation target language from a list and remembers the pick in the
 * default SharedPreferences. onCreate builds the list from ML Kit's TranslateLanguage constants
 * and puts the saved row index into a LanguageAdapter. The adapter's click listeners call
 * saveSelection, which writes selected_language, selected_alpha2 and selected_position and then
 * redraws the list. The on-screen back button and the system back both close the screen with a
 * slide-out animation.
 */
package com.tools.livecaptions.translation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.tools.livecaptions.R;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;

public class TranslationActivity extends AppCompatActivity implements LanguageAdapter.LanguageSelectedListener {

    public RecyclerView recyclerView;
    public ArrayList languages;

    public SharedPreferences prefs;
    public LanguageAdapter adapter;


    /**
     * Builds the entries by reflection: an Off entry comes first, then one entry per declared
     * field of TranslateLanguage, pairing the field's name with its static value; the field named
     * zza is skipped.
     */
    public static ArrayList buildLanguageList() throws IllegalAccessException {
        ArrayList<AbstractMap.SimpleEntry<String, String>> languageList = new ArrayList<>();
        languageList.add(new AbstractMap.SimpleEntry<>("Off", "Off"));

        for (Field field : TranslateLanguage.class.getDeclaredFields()) {
            if (field.getName().equals("zza")) {
                continue;
            }
            languageList.add(new AbstractMap.SimpleEntry<>(field.getName(), (String) field.get(null)));
        }

        return languageList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling so that the closing transition uses these animations
        // instead of the default ones.
        overridePendingTransition(R.anim.stay_put, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translation);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Create a list of languages
        try {
            languages = buildLanguageList();
        } catch (IllegalAccessException e) {
            // Rethrows the checked reflection exception unchecked, because onCreate cannot declare
            // it.
            throw new RuntimeException(e);
        }

        ImageButton backButton = this.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String selectedLanguage = prefs.getString("selected_language", null);
        String selectedLanguageAlpha2 = prefs.getString("selected_alpha2", null);

        if (selectedLanguage != null && languages.contains(selectedLanguage)) {
            languages.remove(new AbstractMap.SimpleEntry<>(selectedLanguage, selectedLanguageAlpha2));
            languages.add(0, new AbstractMap.SimpleEntry<>(selectedLanguage, selectedLanguageAlpha2));
        }

        // Create and set the adapter
        adapter = new LanguageAdapter(languages, this);
        // Restores the saved row index; -1 means nothing was saved, and the adapter then has no
        // row checked.
        int position = prefs.getInt("selected_position", -1);
        if (position != -1) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);
    }


    public void saveSelection(int position, String languageName, String languageAlpha2) {
        // Choosing Off clears the saved language and code instead of storing Off, but its row
        // index is still saved below.
        if (languageName.equals("Off")) {
            prefs.edit().remove("selected_language").apply();
            prefs.edit().remove("selected_alpha2").apply();
        } else {
            prefs.edit().putString("selected_language", languageName).apply();
            prefs.edit().putString("selected_alpha2", languageAlpha2).apply();
        }

        prefs.edit().putInt("selected_position", position).apply();

        // notifyDataSetChanged rebinds every row, so the previous row is unchecked and the new one
        // is checked.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
