package com.tools.livecaptions;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;

import java.util.List;

import app.billing.BillingSetupListener2;
import app.billing.PremiumPurchaseTask;
import app.billing.PurchaseSaveCallback;
import databinding.PremiumBinding;

/**
 * The premium screen: shows the subscription's monthly and yearly plans with their prices, buys
 * the chosen one and acknowledges the purchase, which turns premium on.
 */
public class PremiumActivity extends AppCompatActivity {
    private static final String TAG = "PremiumActivity";

    public PremiumBinding binding;
    public a_2 billingClient;
    /** The purchase params of the chosen plan; PremiumPurchaseTask sets it, its buy button reads it. */
    public List<b_2.a_2> productDetailsParamsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        billingClient = new a_2(this, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != 0 || purchases == null) {
                Log.i(TAG, "Purchase not completed: " + billingResult.getResponseCode() + " "
                        + billingResult.getDebugMessage());
                return;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, new PurchaseSaveCallback(this, purchase));
                }
            }
        });
        billingClient.w(new BillingSetupListener2(this));
    }

    /** Hears the product details, on a worker thread; shows the first product's plans. */
    public void onProductDetailsResponse(c_2 result, List<d> productDetails) {
        if (result.a != 0 || productDetails.isEmpty()) {
            Log.i(TAG, "No product details: " + result);
            return;
        }
        runOnUiThread(new PremiumPurchaseTask(this, productDetails.get(0)));
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
}
