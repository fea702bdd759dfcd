/*
 * Shows the settings fragment and gives the screen a slide-out exit.
 */
package com.tools.livecaptions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.SettingsFragment;

/** Hosts SettingsFragment, where the captions' look and audio source are set. */
public class CustomizeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // SettingsFragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide-out replaces the default closing transition.
        overridePendingTransition(R.anim.stay_put, R.anim.slide_out_right);
    }
}
