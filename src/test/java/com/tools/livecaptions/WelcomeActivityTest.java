/*
 * Tests the onboarding that a fresh install's MainActivity opens. It has three pages in a pager
 * with one dot per page, and a get-started button shown only on the last page. Back steps to the
 * previous page, or leaves onboarding on the first page, and the last page's button opens
 * PremiumActivity. Each test starts WelcomeActivity from the intent that MainActivity launched.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tools.livecaptions.welcome.WelcomeActivity;

import onboarding.WelcomeFeaturesFragment;
import onboarding.WelcomeFinalFragment;
import onboarding.WelcomeIntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The onboarding pages that the first launch opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

  /**
   * With fresh preferences, MainActivity starts WelcomeActivity; the result is the intent it
   * started, or null if it started nothing.
   */
  private static Intent launchMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    return shadowOf(main).getNextStartedActivity();
  }

  /** The page the user sees: the one page fragment that is resumed. */
  private static Fragment shownPage(WelcomeActivity welcome) {
    // Idles first so that pending fragment transactions after a page change have run.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = null;
    // More than one page fragment may exist at once, so the shown page is the resumed one;
    // assertNull fails if two are resumed, and the method returns null when none is.
    for (Fragment page : welcome.getSupportFragmentManager().getFragments()) {
      if (page.isResumed()) {
        assertNull(shown);
        shown = page;
      }
    }
    return shown;
  }

  @Test
  public void firstLaunchShowsThreePagesAndTheLastOpensPremium() {
    Intent intent = launchMain();
    assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    // The indicator's first child holds one dot per page.
    assertEquals(3, ((ViewGroup) welcome.dotsIndicator.getChildAt(0)).getChildCount());
    assertTrue(shownPage(welcome) instanceof WelcomeIntroFragment);
    assertEquals(View.INVISIBLE, welcome.getStartedButton.getVisibility());

    // Index 2 is the last of the three pages; false jumps there without the scroll animation.
    welcome.viewPager.setCurrentItem(2, false);
    assertTrue(shownPage(welcome) instanceof WelcomeFinalFragment);
    assertEquals(View.VISIBLE, welcome.getStartedButton.getVisibility());

    // Back on a later page steps back one page instead of finishing.
    welcome.onBackPressed();
    assertTrue(shownPage(welcome) instanceof WelcomeFeaturesFragment);
    assertEquals(View.INVISIBLE, welcome.getStartedButton.getVisibility());
    assertFalse(welcome.isFinishing());

    welcome.viewPager.setCurrentItem(2, false);
    welcome.getStartedButton.performClick();
    assertEquals(PremiumActivity.class.getName(),
        shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    assertTrue(welcome.isFinishing());
  }

  @Test
  public void backOnFirstPageLeavesOnboarding() {
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchMain())
        .setup().get();
    welcome.onBackPressed();
    assertTrue(welcome.isFinishing());
  }
}
