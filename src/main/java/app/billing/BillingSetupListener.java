/*
 * Handles the billing connection's setup callback: when setup reports response code 0, it asks the
 * billing client for subscription purchases and records whether any of them is purchased. The
 * result goes to the "premium" flag in the User_Settings preferences, which HomeFragment reads in
 * onResume. HomeFragment creates this listener with the same client it then connects.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

public final class BillingSetupListener implements BillingClientStateListener {
    public final HomeFragment fragment;
    public final BillingClient billingClient;

    public BillingSetupListener(HomeFragment main, BillingClient billing) {
        this.fragment = main;
        this.billingClient = billing;
    }

    @Override
    public void onBillingSetupFinished(BillingResult setupResult) {
        // Any other response code leaves the stored premium flag unchanged.
        if (setupResult.getResponseCode() == 0) {
            // Premium status follows whether any subscription is active
            PurchasesResponseListener subsListener = (billingResult, purchases) -> {
                SharedPreferences sharedPreferences = fragment.requireActivity().getApplicationContext().getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
                boolean premium = false;
                // Pending purchases do not count. One purchase in the PURCHASED state is enough,
                // so the loop stops at the first one, and an empty list stores false.
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        premium = true;
                        break;
                    }
                }
                sharedPreferences.edit().putBoolean("premium", premium).apply();
            };
            billingClient.queryPurchasesAsync("subs", subsListener);
        }
    }

    /**
     * Nothing reconnects here, so after a disconnect the flag keeps its last stored value.
     */
    @Override
    public void onBillingServiceDisconnected() {}
}
