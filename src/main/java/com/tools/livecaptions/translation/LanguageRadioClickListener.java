/*
 * Handles a tap on a row's radio button by passing its position, name and code to
 * TranslationActivity.saveSelection; the adapter's listener must be a TranslationActivity, or the
 * cast throws ClassCastException.
 */
package com.tools.livecaptions.translation;

import android.view.View;

public final class LanguageRadioClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final String languageKey;
    public final String languageValue;
    public final int position;
    public LanguageRadioClickListener(LanguageAdapter adapter, String languageKey, String languageValue, int position) {
        this.adapter = adapter;
        this.languageKey = languageKey;
        this.languageValue = languageValue;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((TranslationActivity) adapter.listener).saveSelection(position, languageKey, languageValue);
    }
}
