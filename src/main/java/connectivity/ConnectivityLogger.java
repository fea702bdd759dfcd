package androidx.activity;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Merged class of the app (not AndroidX). The no-argument form logs connectivity changes; the
 * static e joins two strings.
 */
public final class o_2 implements Consumer<Object> {
  @Override
  public final void accept(Object connected) {
    Log.d("ModelListActivity", "connected: " + connected);
  }

  public static String e(String a, String b) {
    return a + b;
  }
}
