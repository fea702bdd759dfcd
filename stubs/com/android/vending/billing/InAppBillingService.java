// Stand-in for Google Play's billing service (package com.android.vending), as the served billing
// 5.1.0 library talks to it over its binder: answers only the library's setup checks and its
// purchases query, from the stand-in store of com.android.billingclient.api.a_2.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.android.billingclient.api.a_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppBillingService extends Binder {
  /** The binder interface the library's proxy writes at the head of each call. */
  static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
  /** isBillingSupported(apiVersion, packageName, productType): the library's setup checks. */
  static final int IS_BILLING_SUPPORTED = 1;
  /** getPurchasesExtraParams(apiVersion, packageName, productType, continuationToken, extras). */
  static final int GET_PURCHASES_EXTRA_PARAMS = 11;

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    if (code != IS_BILLING_SUPPORTED && code != GET_PURCHASES_EXTRA_PARAMS) {
      return false;
    }
    data.enforceInterface(DESCRIPTOR);
    data.readInt();
    data.readString();
    String productType = data.readString();
    reply.writeNoException();
    if (code == IS_BILLING_SUPPORTED) {
      reply.writeInt(0);
      return true;
    }
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> purchases = a_2.owned(productType);
    ArrayList<String> signatures = new ArrayList<>();
    for (String purchase : purchases) {
      try {
        items.add(new JSONObject(purchase).getString("productId"));
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
      signatures.add("");
    }
    Bundle answer = new Bundle();
    answer.putInt("RESPONSE_CODE", 0);
    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    reply.writeInt(1);
    answer.writeToParcel(reply, 0);
    return true;
  }
}
