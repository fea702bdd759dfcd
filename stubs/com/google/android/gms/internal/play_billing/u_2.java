// Stand-in for Play Billing's logging and bundle-reading utilities.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class u_2 {
  private u_2() {}

  /** The RESPONSE_CODE of a service answer: 6 (error) without a bundle, 0 (OK) when it names none. */
  public static int a(Bundle bundle, String tag) {
    if (bundle == null) {
      e(tag, "Unexpected null bundle received!");
      return 6;
    }
    Object code = bundle.get("RESPONSE_CODE");
    if (code == null) {
      return 0;
    }
    if (code instanceof Integer) {
      return (Integer) code;
    }
    e(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
    return 6;
  }

  /** The DEBUG_MESSAGE of a service answer, "" when there is none. */
  public static String c(Bundle bundle, String tag) {
    if (bundle == null) {
      return "";
    }
    Object message = bundle.get("DEBUG_MESSAGE");
    return message instanceof String ? (String) message : "";
  }

  public static void e(String tag, String message) {
    Log.w(tag, message);
  }

  public static void f(String tag, String message, Throwable error) {
    Log.w(tag, message, error);
  }
}
