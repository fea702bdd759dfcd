/*
 * Drives PremiumActivity and MainActivity under Robolectric against the billing client a_2, whose
 * static paid flag decides whether a buy succeeds. The first test waits for prices, switches
 * plans, tries an unpaid buy and then a paid one, and checks the "premium" flag in the
 * User_Settings preferences. The second test launches home twice: the first check clears the flag
 * when nothing is owned, and the second sets it again after a subscription is bought.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.a_2;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The premium screen against the billing stand-in, and home's premium check. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
  /**
   * paid is static, so a test that set it would leave the next test buying paid; setPaid(false)
   * also forgets every purchase sold.
   */
  @After
  public void unpaid() {
    a_2.setPaid(false);
  }

  /**
   * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each time so that
   * posted billing callbacks run; the final assert fails the test if the condition never held.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  static boolean premium(Context context) {
    // An absent key reads as false, so a fresh install counts as not premium.
    return context.getSharedPreferences("User_Settings", Context.MODE_PRIVATE)
        .getBoolean("premium", false);
  }

  /** Taps buy and lets the store's purchase screen (the billing proxy activity) end the flow. */
  static void buyThroughTheStore(PremiumActivity activity) {
    activity.binding.buyButton.performClick();
    // Robolectric only records started activities, so the test builds the proxy activity itself
    // from the captured intent.
    Intent proxy = shadowOf(activity).getNextStartedActivity();
    assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
    Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
    // Runs what the purchase flow posted to the main thread before the caller checks the flag.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsPlansSwitchesAndBuysUnpaidUntilPaid() throws Exception {
    PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
    // Prices arrive asynchronously, so the text stays empty until the product details load.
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

    // With paid false, the buy is answered with RESPONSE_CODE 3, so no purchase screen starts and
    // the flag stays false.
    activity.binding.buyButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(premium(activity));

    a_2.setPaid(true);
    buyThroughTheStore(activity);
    assertTrue(premium(activity));

    activity.binding.manageSubscriptions.performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertTrue(store.getDataString().endsWith("/store/account/subscriptions"));
  }

  @Test
  public void homeChecksSubscriptionsWithPlaysBillingService() throws Exception {
    AppStartTest.registerBillingService();
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences settings = app.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
    // premium starts true, so the wait below proves that home's check cleared it with nothing
    // owned; first_launch false keeps home from opening onboarding.
    settings.edit().putBoolean("first_launch", false).putBoolean("premium", true).commit();
    Robolectric.buildActivity(MainActivity.class).setup();
    waitFor(() -> !premium(app));

    a_2.setPaid(true);
    PremiumActivity premiumScreen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
    waitFor(() -> premiumScreen.binding.monthlyPrice.getText().length() > 0);
    // Leaves a sold subscription with the billing client for home's next check to find.
    buyThroughTheStore(premiumScreen);
    // Cleared after the purchase, so that only the next launch's check can set it again.
    settings.edit().putBoolean("premium", false).commit();
    Robolectric.buildActivity(MainActivity.class).setup();
    waitFor(() -> premium(app));
  }
}
