/*
 * Once the given result code a is 0 and the purchase is in state 1 (purchased), records premium
 * access by storing true under "premium" in the private "User_Settings" preferences.
 */
package app.billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.tools.livecaptions.PremiumActivity;

public final class PurchaseSaveCallback implements y1.b_2 {
    public final Purchase purchase;
    public final PremiumActivity activity;

    public PurchaseSaveCallback(PremiumActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    public final void a(c_2 billingResult) {
        if (billingResult.a == 0) {
            int state = this.purchase.getPurchaseState();
            if (state == 1) {
                SharedPreferences preferences = this.activity.getApplicationContext()
                        .getSharedPreferences("User_Settings", 0);
                Boolean premium = Boolean.TRUE;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("premium", premium);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so reads right after this see the new value.
                editor.apply();
            }
        }
    }
}
