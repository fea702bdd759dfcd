// Stand-in for Play Billing's internal BillingFlowParams: what a purchase asks for.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.f4_2;

import java.util.ArrayList;

public final class b_2 {
  /** Whether the first product names its package. */
  public boolean a;
  /** Obfuscated account id. */
  public String b;
  /** Obfuscated profile id. */
  public String c;
  /** Subscription update parameters. */
  public b_2.b_3 d;
  /** The products to buy, each a b_2.a_2. */
  public f4_2 e;
  /** SkuDetails to buy (the older form). */
  public ArrayList f;
  /** Whether the price is personalized. */
  public boolean g;

  /** One product to buy: its details and the token of the chosen offer. */
  public static final class a_2 {
    public final d a;
    public final String b;

    public a_2(a_2.a_3 builder) {
      this.a = builder.a;
      this.b = builder.b;
    }

    /** Builder of a_2. */
    public static final class a_3 {
      public d a;
      /** Offer token. */
      public String b;

      public a_3 b(d productDetails) {
        this.a = productDetails;
        return this;
      }

      public a_2 a() {
        return new a_2(this);
      }
    }
  }

  /** Subscription update parameters: old purchase token, external transaction id, replacement modes. */
  public static final class b_3 {
    public String a;
    public String b;
    public int c;
    public int d;
  }
}
