package com.tools.livecaptions;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.livecaptions.welcome.WelcomeActivity;

import app.billing.HomeFragment;
import storage.PreferenceStore;

/**
 * The launcher. Hosts HomeFragment and opens the welcome pages on the very first launch.
 * HomeFragment's own requests (the capture consent, request code 12, and the microphone
 * permissions) go through this activity's result registry, which hands each result back to the
 * fragment under the fragment's request code.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeFragment())
                    .commit();
            PreferenceStore prefStore = new PreferenceStore(getApplicationContext());
            if (prefStore.getBoolean("first_launch", true)) {
                prefStore.putBoolean("first_launch", false);
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        }
    }
}
