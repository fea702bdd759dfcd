package androidx.activity;

import android.content.Context;

import com.android.billingclient.api.c_2;
import com.google.android.gms.internal.play_billing.e3_2;

/** Helpers of the app (not AndroidX). */
public final class p_2 {
  private p_2() {}

  /** Density-independent pixels to pixels. */
  public static int i(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /** The billing log event of a failed call: why (reason), which call (op), and its result. */
  public static e3_2 r(int reason, int op, c_2 result) {
    return new e3_2(reason, op, result.a, result.b);
  }
}
