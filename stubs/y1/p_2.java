// Stand-in for Play Billing's timeout task of the product-details query: reports the timeout to the listener.
package y1;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.tools.livecaptions.PremiumActivity;

import java.util.ArrayList;

public final class p_2 implements Runnable {
  private final a_2 client;
  private final PremiumActivity listener;

  /** kind 0 is the product-details query, the only one made. */
  public p_2(a_2 client, int kind, PremiumActivity listener) {
    this.client = client;
    this.listener = listener;
  }

  @Override
  public void run() {
    client.j.log(androidx.activity.p_2.r(4, 7, f_2.k));
    listener.onProductDetailsResponse(f_2.k, new ArrayList());
  }
}
