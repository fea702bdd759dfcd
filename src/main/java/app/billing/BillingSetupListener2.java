/*
 * Handles the result of a billing client callback for PremiumActivity. On a result code of 0 it
 * builds a one-entry query for the "subscription" product of type "subs" and passes it to the
 * activity's billingClient. The other callback hands the client a new listener bound to the same
 * activity. Each early failure path gives onProductDetailsResponse an empty list, so the activity
 * is still told the query produced nothing.
 */
package app.billing;

import androidx.activity.p_2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.e_2.b_2;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.tools.livecaptions.PremiumActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import y1.o_2;

public final class BillingSetupListener2 implements y1.c_2 {
    public final PremiumActivity activity;

    public BillingSetupListener2(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c_2 billingResult) {
        // Only a result whose code a is 0 starts the query; any other code returns without
        // notifying the activity.
        if (billingResult.a == 0) {

            // 1. Create product params
            PremiumActivity context = this.activity;
            e_2.a_2 params = new e_2.a_2();
            ArrayList productList = new ArrayList();
            b_2.a_2 newBuilder = new b_2.a_2();
            newBuilder.a = "subscription";
            newBuilder.b = "subs";
            productList.add(new b_2(newBuilder));
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet hashSet = new HashSet();
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                b_2 product = (b_2) it.next();
                // Types equal to "play_pass_subs" are left out of the set, so the check below
                // compares only the remaining types; the single "subs" entry gives a set of size 1
                // and the params are built.
                if (!"play_pass_subs".equals(product.b)) {
                    hashSet.add(product.b);
                }
            }
            if (hashSet.size() <= 1) {
                params.a = f4_2.o(productList);
            } else {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            // 2. Query the product details
            a_2 billingClient = context.billingClient;
            e_2 params2 = new e_2(params);
            // Each of the three failure branches logs a result and gives the activity that same
            // result with a new empty list.
            if (!billingClient.v()) {
                billingClient.j.log(p_2.r(2, 7, f_2.j));
                context.onProductDetailsResponse(f_2.j, new ArrayList());
            } else if (!billingClient.t) {
                u_2.e("BillingClient", "Querying product details is not supported.");
                billingClient.j.log(p_2.r(20, 7, f_2.o));
                context.onProductDetailsResponse(f_2.o, new ArrayList());
            } else if (billingClient.A(new o_2(billingClient, params2, context, 0), 30000L, new y1.p_2(billingClient, 0, context), billingClient.x()) == null) {
                c_2 result = billingClient.y();
                billingClient.j.log(p_2.r(25, 7, result));
                context.onProductDetailsResponse(result, new ArrayList());
            }
        }
    }

    @Override
    public final void b() {
        // A fresh listener bound to the same activity is passed, so its later callbacks run the
        // same query logic again.
        this.activity.billingClient.w(new BillingSetupListener2(this.activity));
    }
}
