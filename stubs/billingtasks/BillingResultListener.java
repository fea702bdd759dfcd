// Stand-in for Play Billing's event logger: writes each failure event to the device log instead of uploading it.
package billingtasks;

import android.util.Log;

import com.google.android.gms.internal.play_billing.e3_2;

public final class BillingResultListener {
  public void log(e3_2 event) {
    Log.i("BillingLogger", event.toString());
  }
}
