// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package y1;

public interface b_2 {
  /** The store's answer to an acknowledgement. */
  void a(com.android.billingclient.api.c_2 result);
}
