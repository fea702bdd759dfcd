/*
 * Sets up a premium purchase screen. run() groups the offers read from productDetails, fills in
 * the plan prices and button labels, and attaches click handlers to the monthly and yearly plan
 * views and radios. When its offer exists, a plan tap builds one purchase param from that offer
 * and stores it in the activity's productDetailsParamsList, and the buy button handler later reads
 * that field. The buy handler validates the stored params, checks the billing client's capability
 * flags, builds a request bundle, waits up to 5000 ms for a buy intent and starts
 * ProxyBillingActivity with it. Failures are logged through client.j and posted as a
 * ResultPostRunnable on client.g. The yearly offer is preselected at the end of run(), so buying
 * works before any plan is tapped.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.p_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.tools.livecaptions.PremiumActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import collect.FlowConstants;
import collect.ParamsHolder;

import billingtasks.BillingResultListener;
import billingtasks.BuyIntentCallable;
import billingtasks.ResultPostRunnable;
import billingtasks.SubscriptionCallable;

/**
 * run() reads and changes views of activity.binding, so Android requires it to run on the thread
 * that owns those views.
 */
public final class PremiumPurchaseTask implements Runnable {
    public final PremiumActivity activity;
    /**
     * The product whose offer list run() reads, and which is copied into every purchase param
     * built by the click handlers.
     */
    public final com.android.billingclient.api.d productDetails;

    public PremiumPurchaseTask(PremiumActivity activity, com.android.billingclient.api.d productDetails) {
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override
    public void run() {
        // Offers are keyed by the pair of their a and b values, so a later offer with the same
        // pair replaces an earlier one. android.util.Pair compares by content, so the fresh Pair
        // objects used below find matching entries.
        HashMap map = new HashMap();
        for (com.android.billingclient.api.d.d_2 offer : (List<com.android.billingclient.api.d.d_2>) productDetails.h) {
            map.put(new Pair(offer.a, offer.b), offer);
        }

        // A null second element matches only offers whose b is null. So ("yearly", null) and
        // ("yearly", "free-trial") pick different entries.
        var yearly = (com.android.billingclient.api.d.d_2) map.get(new Pair("yearly", null));
        var monthly = (com.android.billingclient.api.d.d_2) map.get(new Pair("monthly", null));
        var freeTrialYearly = (com.android.billingclient.api.d.d_2) map.get(new Pair("yearly", "free-trial"));
        // The free-trial yearly offer is preferred. If neither yearly entry exists, defaultOffer
        // is null and every yearly handler and price step below does nothing.
        var defaultOffer = freeTrialYearly != null ? freeTrialYearly : yearly;

        // The radios start on yearly, matching the yearly preselection made at the end of run().
        this.activity.binding.monthlyRadio.setChecked(false);
        this.activity.binding.yearlyRadio.setChecked(true);

        // select monthly plan
        this.activity.binding.monthlyPlan.setOnClickListener(v -> {
            // Without a monthly offer the tap is ignored and the stored selection and label stay
            // as they were.
            if (monthly != null) {
                this.activity.binding.buyButton.setText("Get Started");

                this.activity.binding.yearlyRadio.setChecked(false);
                this.activity.binding.monthlyRadio.setChecked(true);

                // The builder receives the whole product through pd.b(...), then the chosen
                // offer's c value is assigned to its b field before pd.a() produces the param.
                com.android.billingclient.api.b_2.a_2.a_3 pd = new com.android.billingclient.api.b_2.a_2.a_3();
                pd.b(this.productDetails);
                pd.b = monthly.c;
                com.android.billingclient.api.b_2.a_2 p = pd.a();

                int flowType = FlowConstants.flowType;
                // Replaces whatever the activity held, so the buy button uses the most recently
                // tapped plan.
                this.activity.productDetailsParamsList = new ParamsHolder<>(p);
            }
        });
        // The radio repeats the plan view's behaviour, so tapping either one selects monthly.
        this.activity.binding.monthlyRadio.setOnClickListener(v -> {
            if (monthly != null) {
                this.activity.binding.buyButton.setText("Get Started");

                this.activity.binding.yearlyRadio.setChecked(false);
                this.activity.binding.monthlyRadio.setChecked(true);

                com.android.billingclient.api.b_2.a_2.a_3 pd = new com.android.billingclient.api.b_2.a_2.a_3();
                pd.b(this.productDetails);
                pd.b = monthly.c;
                com.android.billingclient.api.b_2.a_2 p = pd.a();

                int flowType = FlowConstants.flowType;
                this.activity.productDetailsParamsList = new ParamsHolder<>(p);
            }
        });

        this.activity.binding.yearlyPlan.setOnClickListener(v -> {
            // defaultOffer is used rather than yearly, so the trial offer is what gets bought
            // whenever it exists. The label switches to the trial text in that case.
            if (defaultOffer != null) {
                // enable annual
                this.activity
                        .binding
                        .buyButton
                        .setText(
                                freeTrialYearly != null
                                        ? "Start My 3 Day Free-Trial"
                                        : "Get Started"
                        );

                this.activity.binding.monthlyRadio.setChecked(false);
                this.activity.binding.yearlyRadio.setChecked(true);

                com.android.billingclient.api.b_2.a_2.a_3 pd = new com.android.billingclient.api.b_2.a_2.a_3();
                pd.b(this.productDetails);
                pd.b = defaultOffer.c;
                com.android.billingclient.api.b_2.a_2 p = pd.a();

                int flowType = FlowConstants.flowType;
                this.activity.productDetailsParamsList = new ParamsHolder<>(p);
            }
        });


        // The yearly radio repeats the yearly plan view's behaviour.
        this.activity.binding.yearlyRadio.setOnClickListener(v -> {
            if (defaultOffer != null) {
                // enable annual
                this.activity
                        .binding
                        .buyButton
                        .setText(
                                freeTrialYearly != null
                                        ? "Start My 3 Day Free-Trial"
                                        : "Get Started"
                        );

                this.activity.binding.monthlyRadio.setChecked(false);
                this.activity.binding.yearlyRadio.setChecked(true);

                com.android.billingclient.api.b_2.a_2.a_3 pd = new com.android.billingclient.api.b_2.a_2.a_3();
                pd.b(this.productDetails);
                pd.b = defaultOffer.c;
                com.android.billingclient.api.b_2.a_2 p = pd.a();

                int flowType = FlowConstants.flowType;

                this.activity.productDetailsParamsList = new ParamsHolder<>(p);
            }
        });

        // buy button: launch the billing flow for the selected plan
        this.activity.binding.buyButton.setOnClickListener(v -> {

            // getBoolean falls back to true when the key is missing, so a fresh install yields
            // "first_visit".
            Boolean firstVisit = this.activity.getApplicationContext().getSharedPreferences("User_Settings", Context.MODE_PRIVATE).getBoolean("first_time_rating", true);

            // user can set subscription type and then tap on the buy button
            Bundle origin = new Bundle();
            origin.putString("click_origin", firstVisit ? "first_visit" : "later_visit");

            // If no plan was ever stored, for example because no offer matched, the tap does
            // nothing.
            if (this.activity.productDetailsParamsList != null) {

                // The holder is copied into a list so it can be indexed and iterated repeatedly
                // during validation.
                ArrayList<com.android.billingclient.api.b_2.a_2> params = new ArrayList<>(this.activity.productDetailsParamsList);
                boolean containsItems = !params.isEmpty();

                if (!containsItems)
                    throw new IllegalArgumentException("Details of the products must be provided.");

                var paramsZero = (com.android.billingclient.api.b_2.a_2) params.get(0);
                // Index 0 is only null-checked. Every later param must have the same d value as
                // the first one, unless its d is "play_pass_subs". For example, "subs" followed by
                // "inapp" throws.
                for (int i = 0; i < params.size(); i++) {
                    var product = (com.android.billingclient.api.b_2.a_2) params.get(i);
                    if (product == null)
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    if (i == 0) continue;
                    var productDetails = product.a;
                    if ((productDetails.d.equals(paramsZero.a.d) || productDetails.d.equals("play_pass_subs"))) {
                        continue;
                    }
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
                // optString returns "" when the key is missing. Each param's packageName must
                // equal the first one's, unless either side's d is "play_pass_subs".
                var skuType = ((com.android.billingclient.api.b_2.a_2) params.get(0)).a.b.optString("packageName");
                for (var productDetailsParams : params) {
                    if (!paramsZero.a.d.equals("play_pass_subs") &&
                            !productDetailsParams.a.d.equals("play_pass_subs") &&
                            !skuType.equals(productDetailsParams.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }

                var flowParams = new com.android.billingclient.api.b_2();
                // containsItems is already true at this point, so a depends only on whether the
                // first packageName is non-empty.
                flowParams.a = containsItems && !((com.android.billingclient.api.b_2.a_2) params.get(0)).a.b.optString("packageName").isEmpty();
                flowParams.b = null;
                flowParams.c = null;

                boolean hasOldSkuPurchaseInfo = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean hasOriginalExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }

                // With every field null or 0, the proration, oldSkuPurchaseToken and
                // originalExternalTransactionId keys are never added to the bundle below.
                var updateParams = new com.android.billingclient.api.b_2.b_3();
                updateParams.a = null;
                updateParams.c = 0;
                updateParams.d = 0;
                updateParams.b = null;
                flowParams.d = updateParams;


                // f stays empty, so skuDetailsList is empty, firstSkuDetails is null and the
                // bundle takes the ProductDetails branch. e is built from the validated params by
                // f4_2.o and is what the later steps iterate.
                flowParams.f = new ArrayList<>();
                flowParams.g = false;
                flowParams.e = f4_2.o(params);

                var client = this.activity.billingClient;

                // build params
                Activity activity = this.activity;


                // These three are set only by the failure branches, and the shared log-and-post
                // step after the if chain uses them.
                BillingResultListener billingResultListener;
                com.android.billingclient.api.c_2 billingResult;
                e3_2 logEvent;
                Callable buyIntentCallable;


                // When client.v() is false, the result f_2.j is logged with event code 2 and
                // posted, and no request is made.
                if (!client.v()) {
                    billingResultListener = client.j;
                    billingResult = f_2.j;
                    logEvent = p_2.r(2, 2, billingResult);
                } else {
                    // Only the first entry of each collection is taken here. skuId and productType
                    // below come from the first ProductDetails param.
                    ArrayList skuDetailsList = new ArrayList();
                    skuDetailsList.addAll(flowParams.f);
                    f4_2 skuDetails = flowParams.e;
                    Iterator skuIterator = skuDetailsList.iterator();
                    SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext()
                            ? skuIterator.next() : null);
                    Iterator productIterator = skuDetails.iterator();
                    com.android.billingclient.api.b_2.a_2 productDetailsParams = (com.android.billingclient.api.b_2.a_2) (productIterator.hasNext()
                            ? productIterator.next() : null);

                    // purchases built from SkuDetails are not handled
                    if (firstSkuDetails != null) {
                        throw null;
                    }

                    var productDetails = productDetailsParams.a;
                    var skuId = productDetails.c;
                    var productType = productDetails.d;


                    // The capability checks run in order, and the first failing one decides the
                    // result. For example, a "subs" product on a client with m false gets f_2.l
                    // and code 9 even if later checks would also fail.
                    if (productType.equals("subs") && !client.m) {
                        u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        billingResultListener = client.j;
                        billingResult = f_2.l;
                        logEvent = p_2.r(9, 2, billingResult);

                    } else if ((flowParams.b != null || flowParams.c != null
                            || flowParams.d.b != null || flowParams.d.c != 0 || flowParams.d.d != 0
                            || flowParams.a || flowParams.g) && !client.o) {
                        // Because flowParams.a is true whenever the first packageName is
                        // non-empty, such a product needs client.o even though the other extra
                        // fields are empty.
                        u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                        billingResultListener = client.j;
                        billingResult = f_2.f;
                        logEvent = p_2.r(18, 2, billingResult);

                    } else if (skuDetailsList.size() > 1 && !client.s) {
                        u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                        billingResultListener = client.j;
                        billingResult = f_2.m;
                        logEvent = p_2.r(19, 2, billingResult);

                    } else if (!skuDetails.isEmpty() && !client.t) {
                        // e is non-empty for any params that passed validation, so purchases from
                        // this screen need client.t.
                        u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        billingResultListener = client.j;
                        billingResult = f_2.o;
                        logEvent = p_2.r(20, 2, billingResult);

                    } else {
                        // With client.o, the request carries a full bundle through
                        // BuyIntentCallable. Without it, only the sku id and type go through
                        // SubscriptionCallable.
                        if (client.o) {

                            var enablePendingPurchases = client.p;
                            var enableAlternativeBilling = client.w;
                            Bundle bundle = new Bundle();
                            // The client's f value is sent as playBillingLibraryVersion.
                            bundle.putString("playBillingLibraryVersion", client.f);

                            // d.d takes priority over d.c, and a zero means unset. Here both are
                            // 0, so no prorationMode key is written.
                            int prorationMode = flowParams.d.d;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            } else {
                                int fallbackProrationMode = flowParams.d.c;
                                if (fallbackProrationMode != 0) {
                                    bundle.putInt("prorationMode", fallbackProrationMode);
                                }
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("obfuscatedProfileId", flowParams.c);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.d.a)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                            }
                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(flowParams.d.b)) {
                                bundle.putString("originalExternalTransactionId", flowParams.d.b);
                            }
                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Both flags come from the client's p and w values, which were read
                            // before the bundle was built.
                            if (enablePendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (enableAlternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                Iterator skuDetailsIterator = skuDetailsList.iterator();

                                if (skuDetailsIterator.hasNext()) {
                                    ((SkuDetails) skuDetailsIterator.next()).getClass();
                                    throw null;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    if (1 < skuDetailsList.size()) {
                                        ((SkuDetails) skuDetailsList.get(1)).getClass();
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // For each param, its b value goes to SKU_OFFER_ID_TOKEN_LIST, a
                                // non-empty f goes to skuDetailsTokens and a non-empty g goes to
                                // SKU_SERIALIZED_DOCID_LIST. Params after the first add their c
                                // and d to additionalSkus and additionalSkuTypes. For example, two
                                // params give two offer tokens and one additional sku.
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetails.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetails.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int index = 0; index < skuDetails.size(); index++) {
                                    com.android.billingclient.api.b_2.a_2 itemParams = (com.android.billingclient.api.b_2.a_2) skuDetails.get(index);
                                    var itemDetails = itemParams.a;
                                    if (!itemDetails.f.isEmpty()) {
                                        skuDetailsTokens.add(itemDetails.f);
                                    }
                                    offerIdTokens.add(itemParams.b);
                                    String serializedDocId = itemDetails.g;
                                    if (!TextUtils.isEmpty(serializedDocId)) {
                                        serializedDocIds.add(serializedDocId);
                                    }
                                    if (index > 0) {
                                        additionalSkus.add(((com.android.billingclient.api.b_2.a_2) skuDetails.get(index)).a.c);
                                        additionalSkuTypes.add(((com.android.billingclient.api.b_2.a_2) skuDetails.get(index)).a.d);
                                    }
                                }
                                // This key is always written in this branch, so the check below
                                // fails whenever client.q is false.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }


                            // Without client.q, event 21 is logged and f_2.n is posted. The
                            // handler returns before the shared logging at the end.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.q) {
                                client.j.log(p_2.r(21, 2, f_2.n));
                                // Thread.interrupted() also clears the interrupt flag. The result
                                // is posted only when the thread was not interrupted.
                                if (!Thread.interrupted()) {
                                    client.g.post(new ResultPostRunnable(client, f_2.n, 1));
                                }
                                return;
                            }

                            if (firstSkuDetails != null) {
                                throw null;
                            }
                            var productDetails2 = productDetailsParams.a;
                            boolean hasSkuPackageName;
                            // A non-empty packageName is sent as skuPackageName and recorded in
                            // hasSkuPackageName, which feeds the API version choice below.
                            if (!TextUtils.isEmpty(productDetails2.b.optString("packageName"))) {
                                bundle.putString("skuPackageName", productDetails2.b.optString("packageName"));
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the intent that started the activity is
                            // forwarded, together with that package's version name from client.i's
                            // package manager. A missing package records "package not found"
                            // instead of failing.
                            Intent callerIntent = activity.getIntent();
                            if (callerIntent == null) {
                                u_2.e("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(callerIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = callerIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", stringExtra);
                                try {
                                    bundle.putString("proxyPackageVersion", client.i.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                } catch (PackageManager.NameNotFoundException unused) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // billing API version used for the buy intent request
                            int i_sub = client.t && !skuDetails.isEmpty() ? 17
                                    : client.r && hasSkuPackageName ? 15
                                    : client.p ? 9 : 6;

                            // For example, with t false, r true and a packageName present, i_sub
                            // is 15. With t, r and p all false it is 6.
                            buyIntentCallable = new BuyIntentCallable(client, i_sub, skuId, productType, flowParams, bundle);

                        } else {
                            // This path passes only the sku id, the product type and the constant
                            // 1, with no bundle.
                            buyIntentCallable = new SubscriptionCallable(client, skuId, productType, 1);
                        }

                        // The callable is submitted through client.A with a 5000 ms limit, and get
                        // waits the same 5000 ms. When time runs out, get throws TimeoutException,
                        // which the first catch handles.
                        Future buyIntentFuture = client.A(buyIntentCallable, 5000L, null, client.g);
                        Activity activity2 = this.activity;

                        try {
                            Bundle buyIntentBundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                            // The response code and debug message are read from the returned
                            // bundle. Any non-zero code is treated as a failure and reported with
                            // event code 3.
                            int responseCode = u_2.a(buyIntentBundle, "BillingClient");
                            String debugMessage = u_2.c(buyIntentBundle, "BillingClient");
                            if (responseCode != 0) {
                                u_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                com.android.billingclient.api.c_2 errorResult = new com.android.billingclient.api.c_2();
                                errorResult.a = responseCode;
                                errorResult.b = debugMessage;
                                client.j.log(p_2.r(3, 2, errorResult));
                                if (Thread.interrupted()) {
                                    return;
                                }
                                client.g.post(new ResultPostRunnable(client, errorResult, 1));
                                return;
                            }
                            // On success the BUY_INTENT parcelable is handed to
                            // ProxyBillingActivity, which is started from the premium activity.
                            // The purchase outcome is not handled in this method.
                            Intent buyIntent = new Intent(activity2, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                            activity2.startActivity(buyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            // A timeout or cancellation is reported as f_2.k with event code 4.
                            // Any other exception is reported as f_2.j with event code 5. Both
                            // return without starting the billing activity.
                            u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            client.j.log(p_2.r(4, 2, f_2.k));
                            if (!Thread.interrupted()) {
                                client.g.post(new ResultPostRunnable(client, f_2.k, 1));
                            }
                            return;
                        } catch (Exception e2) {
                            u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                            client.j.log(p_2.r(5, 2, f_2.j));
                            if (!Thread.interrupted()) {
                                client.g.post(new ResultPostRunnable(client, f_2.j, 1));
                            }
                            return;
                        }
                        com.android.billingclient.api.c_2 okResult = f_2.a;
                        return;
                    }

                }
                // Reached only from the v() failure and the four capability failures. Every other
                // path returns earlier.
                billingResultListener.log(logEvent);
                if (Thread.interrupted()) {
                    return;
                }
                client.g.post(new ResultPostRunnable(client, billingResult, 1));

            }
        });

        // Sets the label for the yearly plan preselected below, before any tap.
        this.activity.binding.buyButton.setText(freeTrialYearly != null ? "Start 3 Day Free-Trial" : "Get Started");

        // manage subscription
        this.activity.binding.manageSubscriptions.setPaintFlags(this.activity.binding.manageSubscriptions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens the Play Store subscriptions page with ACTION_VIEW, started from the premium
        // activity.
        this.activity.binding.manageSubscriptions.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
            activity.startActivity(intent);
        });

        // Price of the subscriptions
        if (monthly != null) {
            // The first element of monthly.d.a supplies the displayed price string through its a
            // value. If that list is empty, get(0) throws.
            this.activity.binding.monthlyPrice.setText(((com.android.billingclient.api.d.b_2) monthly.d.a.get(0)).a);
        }

        if (defaultOffer != null) {
            String infoText;
            if (freeTrialYearly != null) {
                // In the trial case the price is read from the plain yearly offer and prefixed
                // with "3 days free, then ".
                infoText = "3 days free, then " + ((com.android.billingclient.api.d.b_2) yearly.d.a.get(0)).a;
            } else {
                infoText = ((com.android.billingclient.api.d.b_2) defaultOffer.d.a.get(0)).a;
            }

            this.activity.binding.yearlyPrice.setText(infoText);
        }

        // Stores the same param a yearly tap would, so the buy button has a selection right away.
        // If defaultOffer is null, productDetailsParamsList keeps its earlier value.
        if (defaultOffer != null) {
            com.android.billingclient.api.b_2.a_2.a_3 pd = new com.android.billingclient.api.b_2.a_2.a_3();
            pd.b(this.productDetails);
            pd.b = defaultOffer.c;
            com.android.billingclient.api.b_2.a_2 p = pd.a();

            int flowType = FlowConstants.flowType;
            this.activity.productDetailsParamsList = new ParamsHolder<>(p);
        }
    }
}
