// Stand-in for Play Billing's BillingClientStateListener.
package y1;

public interface c_2 {
  /** Setup finished with this result. */
  void a(com.android.billingclient.api.c_2 result);

  /** The connection to the store was lost. */
  void b();
}
