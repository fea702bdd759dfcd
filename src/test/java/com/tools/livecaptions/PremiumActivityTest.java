package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.billing.BillingSetupListener;
import app.billing.HomeFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.a_2;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: the premium screen against the billing stand-in, and home's premium check. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
  @After
  public void unpaid() {
    a_2.setPaid(false);
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  static boolean premium(Context context) {
    return context.getSharedPreferences("User_Settings", Context.MODE_PRIVATE)
        .getBoolean("premium", false);
  }

  @Test
  public void showsPlansSwitchesAndBuysUnpaidUntilPaid() throws Exception {
    PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
    waitFor(() -> activity.binding.monthlyPrice.getText().length() > 0);
    assertEquals("$1.99", activity.binding.monthlyPrice.getText().toString());
    assertEquals("3 days free, then $9.99", activity.binding.yearlyPrice.getText().toString());
    assertTrue(activity.binding.yearlyRadio.isChecked());

    activity.binding.monthlyPlan.performClick();
    assertEquals("Get Started", activity.binding.buyButton.getText().toString());
    assertTrue(activity.binding.monthlyRadio.isChecked());
    assertFalse(activity.binding.yearlyRadio.isChecked());
    activity.binding.yearlyRadio.performClick();
    assertEquals("Start My 3 Day Free-Trial", activity.binding.buyButton.getText().toString());

    activity.binding.buyButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(premium(activity));

    a_2.setPaid(true);
    activity.binding.buyButton.performClick();
    Intent proxy = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
    Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(premium(activity));

    activity.binding.manageSubscriptions.performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertTrue(store.getDataString().endsWith("/store/account/subscriptions"));
  }

  @Test
  public void homeSubscriptionQueryWithNoPurchaseLeavesPremiumOff() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    HomeFragment home = null;
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof HomeFragment) {
        home = (HomeFragment) fragment;
      }
    }
    activity.getSharedPreferences("User_Settings", Context.MODE_PRIVATE).edit()
        .putBoolean("premium", true).commit();
    BillingClient client = BillingClient.newBuilder(activity).setListener((result, list) -> {})
        .enablePendingPurchases().build();
    new BillingSetupListener(home, client)
        .onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(0).build());
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(premium(activity));
  }
}
