// Stand-in for Play Billing's client (BillingClientImpl): talks to a small stand-in store in this process, not to Google Play; every buy is answered unpaid unless a test calls setPaid(true).
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import billingtasks.BillingResultListener;

import com.google.android.gms.internal.play_billing.u_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class a_2 {
  private static final String TAG = "BillingClient";
  /** What the purchase screen of the store broadcasts when a purchase flow ends. */
  private static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

  /** Whether the stand-in store takes payment: only a test's own call sets it. */
  private static volatile boolean paid;
  /** The purchases the stand-in store has sold: token to {product type, purchase data}. */
  private static final Map<String, String[]> sold = new ConcurrentHashMap<>();

  /** Library version, sent with each buy request. */
  public final String f = "5.1.0";
  public final Handler g = new Handler(Looper.getMainLooper());
  public final Context i;
  public final BillingResultListener j = new BillingResultListener();
  /**
   * What the store supports, set once connected: subscriptions (m), extra buy params (o), API 9
   * (p), offer tokens (q), API 15 (r), multi-item purchases (s), product details (t). Alternative
   * billing (w) stays off.
   */
  public boolean m, o, p, q, r, s, t, w;

  private final PurchasesUpdatedListener listener;
  private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "billing");
    thread.setDaemon(true);
    return thread;
  });
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      List<Purchase> purchases = new ArrayList<>();
      ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
      for (int n = 0; data != null && n < data.size(); n++) {
        try {
          purchases.add(new Purchase(data.get(n),
              signatures != null && n < signatures.size() ? signatures.get(n) : ""));
        } catch (JSONException e) {
          u_2.f(TAG, "Got an exception trying to decode the purchase!", e);
        }
      }
      c_2 result = new c_2(u_2.a(intent.getExtras(), TAG), u_2.c(intent.getExtras(), TAG));
      purchasesUpdated(result, purchases.isEmpty() ? null : purchases);
    }
  };
  /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
  private volatile int state;

  public a_2(Context context, PurchasesUpdatedListener listener) {
    this.i = context.getApplicationContext();
    this.listener = listener;
  }

  /**
   * Makes the stand-in store answer buys paid (true) or unpaid (false, the default, which also
   * forgets what it sold). For tests only.
   */
  public static void setPaid(boolean value) {
    paid = value;
    if (!value) {
      sold.clear();
    }
  }

  /** The purchase data of what the stand-in store has sold of one product type. */
  public static ArrayList<String> owned(String productType) {
    ArrayList<String> purchases = new ArrayList<>();
    for (String[] purchase : sold.values()) {
      if (purchase[0].equals(productType)) {
        purchases.add(purchase[1]);
      }
    }
    return purchases;
  }

  /** Whether the client is connected. */
  public boolean v() {
    return state == 2;
  }

  /** Connects to the stand-in store; setupListener hears the result on the main thread. */
  public void w(y1.c_2 setupListener) {
    if (state == 2) {
      setupListener.a(f_2.a);
      return;
    }
    if (state == 3) {
      setupListener.a(f_2.j);
      return;
    }
    state = 1;
    g.post(() -> {
      if (state != 1) {
        return;
      }
      IntentFilter filter = new IntentFilter(PURCHASES_UPDATED);
      if (Build.VERSION.SDK_INT >= 33) {
        i.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        i.registerReceiver(receiver, filter);
      }
      m = o = p = q = r = s = t = true;
      state = 2;
      setupListener.a(f_2.a);
    });
  }

  /** The handler of the calling thread's looper, else the main one. */
  public Handler x() {
    Looper looper = Looper.myLooper();
    return looper == null ? g : new Handler(looper);
  }

  /** The result to report when a task could not be started. */
  public c_2 y() {
    return state == 0 || state == 3 ? f_2.j : new c_2(6, "An internal error occurred.");
  }

  /**
   * Runs callable on a worker thread; if it is not done after timeoutMs, cancels it and runs
   * onTimeout on handler. Returns null when the task could not be started.
   */
  public Future A(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
    try {
      Future<?> future = executor.submit(callable);
      handler.postDelayed(() -> {
        if (!future.isDone() && !future.isCancelled()) {
          future.cancel(true);
          u_2.e(TAG, "Async task is taking too long, cancel it!");
          if (onTimeout != null) {
            onTimeout.run();
          }
        }
      }, timeoutMs);
      return future;
    } catch (Exception e) {
      u_2.f(TAG, "Async task throws exception!", e);
      return null;
    }
  }

  /**
   * The stand-in store's answer to a buy request. Unpaid: RESPONSE_CODE 3 (billing unavailable).
   * Paid: RESPONSE_CODE 0 and a BUY_INTENT whose sending ends the purchase flow with the new
   * purchase, as the store's purchase screen does.
   */
  public Bundle buyIntent(String skuId, String productType) {
    Bundle answer = new Bundle();
    if (!paid) {
      answer.putInt("RESPONSE_CODE", 3);
      answer.putString("DEBUG_MESSAGE", "The payment was not made.");
      return answer;
    }
    String token = UUID.randomUUID().toString();
    JSONObject purchase = new JSONObject();
    try {
      purchase.put("orderId", "GPA." + token.substring(0, 8))
          .put("packageName", i.getPackageName())
          .put("productId", skuId)
          .put("purchaseTime", System.currentTimeMillis())
          .put("purchaseState", 0)
          .put("purchaseToken", token)
          .put("quantity", 1)
          .put("autoRenewing", "subs".equals(productType))
          .put("acknowledged", false);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    ArrayList<String> data = new ArrayList<>(Collections.singletonList(purchase.toString()));
    sold.put(token, new String[] {productType, data.get(0)});
    ArrayList<String> signatures = new ArrayList<>(Collections.singletonList(""));
    Intent result = new Intent(PURCHASES_UPDATED).setPackage(i.getPackageName())
        .putExtra("RESPONSE_CODE", 0)
        .putExtra("DEBUG_MESSAGE", "")
        .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data)
        .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
    answer.putInt("RESPONSE_CODE", 0);
    answer.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(i, token.hashCode(), result,
        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
    return answer;
  }

  /** Acknowledges a purchase the stand-in store sold; listener hears the result on the main thread. */
  public void acknowledgePurchase(AcknowledgePurchaseParams params, y1.b_2 ackListener) {
    String token = params.getPurchaseToken();
    c_2 result;
    if (!v()) {
      result = f_2.j;
    } else if (TextUtils.isEmpty(token)) {
      result = new c_2(5, "Invalid purchase token.");
    } else if (!sold.containsKey(token)) {
      result = new c_2(8, "Item not owned.");
    } else {
      result = f_2.a;
    }
    g.post(() -> ackListener.a(result));
  }

  /** Hands a purchase-flow result to the purchases-updated listener. */
  public void purchasesUpdated(c_2 result, List<Purchase> purchases) {
    listener.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(result.a).setDebugMessage(result.b).build(), purchases);
  }

  /** Closes the client: no more results reach its listeners. */
  public void endConnection() {
    if (state == 2) {
      i.unregisterReceiver(receiver);
    }
    state = 3;
    g.removeCallbacksAndMessages(null);
    executor.shutdownNow();
  }
}
