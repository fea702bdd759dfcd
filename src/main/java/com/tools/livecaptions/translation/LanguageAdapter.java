/*
 * Shows a list of (name, code) language pairs as rows, each with a label and a radio button, and
 * checks only the row whose index equals selectedPosition. A tap on a row or on its radio button
 * goes to a listener that calls back into the owning activity. The activity records the choice,
 * updates selectedPosition and asks the adapter to rebind every row.
 */
package com.tools.livecaptions.translation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.livecaptions.R;

import java.util.List;
import java.util.Map;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final List<Map.Entry<String, String>> languages;
    /**
     * Index of the checked row; -1 means no row is checked.
     */
    public int selectedPosition = -1;
    public final LanguageSelectedListener listener;

    public LanguageAdapter(List<Map.Entry<String, String>> languages, LanguageSelectedListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each item
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.language_list_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        String languageName = languages.get(position).getKey();
        String languageAlpha2 = languages.get(position).getValue();
        // Capitalizes only the first letter, so ENGLISH becomes English and Off stays Off; an
        // empty name would make substring(0, 1) throw.
        String formattedLanguageName = languageName.substring(0, 1).toUpperCase() + languageName.substring(1).toLowerCase();
        holder.languageText.setText(formattedLanguageName);

        // Set a click listener on the whole list entry
        holder.itemView.setOnClickListener(new LanguageItemClickListener(this, languageName, languageAlpha2, position));

        // The row and its radio button get listeners that do the same thing, so a tap on either
        // saves this row; both keep the bind-time position, which each selection refreshes through
        // notifyDataSetChanged.
        holder.radioButton.setOnClickListener(new LanguageRadioClickListener(this, languageName, languageAlpha2, position));

        // Update the radio button state
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else {
            // Rows are recycled, so the unchecked state must be set here too, or a reused row
            // could keep an earlier row's check.
            holder.radioButton.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView languageText;
        public final RadioButton radioButton;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.model_lang_text);
            radioButton = itemView.findViewById(R.id.radioButton1);
        }
    }

    public interface LanguageSelectedListener {
    }
}
