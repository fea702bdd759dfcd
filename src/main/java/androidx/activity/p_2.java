package androidx.activity;

import android.content.Context;

/** Outlined helper of the app (not AndroidX). */
public final class p_2 {
  private p_2() {}

  /** Density-independent pixels to pixels. */
  public static int i(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }
}
