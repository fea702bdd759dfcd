/*
 * Wraps the private User_Settings preferences with typed getters and setters. Each put writes one
 * key with apply, so later reads see the value at once while the disk write happens in the
 * background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's caption and app settings, kept in the "User_Settings" preferences. */
public final class PreferenceStore {
  private final SharedPreferences prefs;

  public PreferenceStore(Context context) {
    prefs = context.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
  }

  public String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  public void putString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public void putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }
}
