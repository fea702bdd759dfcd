// Stand-in for Play Billing's internal ProductDetails, read from the JSON the store answers with.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class d {
  public final JSONObject b;
  /** Product id. */
  public final String c;
  /** Product type ("subs" or "inapp"). */
  public final String d;
  /** Details token ("" when the store sends none). */
  public final String f;
  /** Serialized doc id ("" when the store sends none). */
  public final String g;
  /** Subscription offers. */
  public final List<d_2> h = new ArrayList<>();

  public d(String json) throws JSONException {
    this.b = new JSONObject(json);
    this.c = b.optString("productId");
    this.d = b.optString("type");
    this.f = b.optString("skuDetailsToken");
    this.g = b.optString("serializedDocid");
    JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
    if (offers != null) {
      for (int i = 0; i < offers.length(); i++) {
        h.add(new d_2(offers.getJSONObject(i)));
      }
    }
  }

  /** One pricing phase; a is its formatted price. */
  public static final class b_2 {
    public final String a;

    b_2(JSONObject json) {
      this.a = json.optString("formattedPrice");
    }
  }

  /** The pricing phases of an offer, in order. */
  public static final class c_2 {
    public final List<b_2> a = new ArrayList<>();

    c_2(JSONArray phases) throws JSONException {
      for (int i = 0; phases != null && i < phases.length(); i++) {
        a.add(new b_2(phases.getJSONObject(i)));
      }
    }
  }

  /** One subscription offer: base plan id, offer id (null for the base plan), offer token, phases. */
  public static final class d_2 {
    public final String a;
    public final String b;
    public final String c;
    public final c_2 d;

    d_2(JSONObject json) throws JSONException {
      this.a = json.optString("basePlanId");
      this.b = json.isNull("offerId") ? null : json.optString("offerId");
      this.c = json.optString("offerIdToken");
      this.d = new c_2(json.optJSONArray("pricingPhases"));
    }
  }
}
