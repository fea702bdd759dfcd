// Stand-in for Play Billing's plain buy-intent request: asks the stand-in store (a_2.buyIntent).
package billingtasks;

import android.os.Bundle;

import com.android.billingclient.api.a_2;

import java.util.concurrent.Callable;

public final class SubscriptionCallable implements Callable<Bundle> {
  private final a_2 client;
  private final String skuId;
  private final String productType;

  /** kind 1 is the buy-intent request, the only one made. */
  public SubscriptionCallable(a_2 client, String skuId, String productType, int kind) {
    this.client = client;
    this.skuId = skuId;
    this.productType = productType;
  }

  @Override
  public Bundle call() {
    return client.buyIntent(skuId, productType);
  }
}
