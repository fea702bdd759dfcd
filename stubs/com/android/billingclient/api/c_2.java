// Stand-in for Play Billing's internal BillingResult (a response code and a debug message).
package com.android.billingclient.api;

public final class c_2 {
  /** Response code (BillingClient.BillingResponseCode). */
  public int a;
  /** Debug message. */
  public String b;

  public c_2() {}

  public c_2(int responseCode, String debugMessage) {
    this.a = responseCode;
    this.b = debugMessage;
  }

  @Override
  public String toString() {
    return "Response Code: " + a + ", Debug Message: " + b;
  }
}
