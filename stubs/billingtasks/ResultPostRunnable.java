// Stand-in for Play Billing's task that hands a purchase-flow result to the purchases-updated listener.
package billingtasks;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;

public final class ResultPostRunnable implements Runnable {
  private final a_2 client;
  private final c_2 result;

  /** kind 1 is the purchases-updated listener, the only one results are posted to. */
  public ResultPostRunnable(a_2 client, c_2 result, int kind) {
    this.client = client;
    this.result = result;
  }

  @Override
  public void run() {
    client.purchasesUpdated(result, null);
  }
}
