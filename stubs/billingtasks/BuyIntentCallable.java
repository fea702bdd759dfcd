// Stand-in for Play Billing's buy-intent request with extra params: asks the stand-in store (a_2.buyIntent).
package billingtasks;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable<Bundle> {
  private final a_2 client;
  private final String skuId;
  private final String productType;

  /** apiVersion, flowParams and extras are what the store would be sent; the stand-in store needs none of them. */
  public BuyIntentCallable(a_2 client, int apiVersion, String skuId, String productType, b_2 flowParams,
      Bundle extras) {
    this.client = client;
    this.skuId = skuId;
    this.productType = productType;
  }

  @Override
  public Bundle call() {
    return client.buyIntent(skuId, productType);
  }
}
