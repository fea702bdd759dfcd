// Stand-in for Play Billing's internal QueryProductDetailsParams (the products to look up) and its builders.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.f4_2;

public final class e_2 {
  /** The products, each an e_2.b_2. */
  public final f4_2 a;

  public e_2(e_2.a_2 builder) {
    this.a = builder.a;
  }

  /** Builder of e_2. */
  public static final class a_2 {
    public f4_2 a;
  }

  /** One product to look up: its id and type. */
  public static final class b_2 {
    public final String a;
    public final String b;

    public b_2(b_2.a_2 builder) {
      this.a = builder.a;
      this.b = builder.b;
    }

    /** Builder of b_2: product id and product type. */
    public static final class a_2 {
      public String a;
      public String b;
    }
  }
}
