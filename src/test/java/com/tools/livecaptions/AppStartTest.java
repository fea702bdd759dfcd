/*
 * Launches MainActivity under Robolectric on a 360x640dp screen with native graphics, after
 * starting ModelServer and registering a billing service that the billing library can bind. The
 * test checks that the first launch hosts HomeFragment and starts WelcomeActivity. It then draws
 * the window into a PNG file and checks that a second launch starts no activity. The server is
 * stopped after each test.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.billing.HomeFragment;

import com.android.vending.billing.InAppBillingService;
import com.tools.livecaptions.welcome.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import modelserver.ModelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): runs the launcher with the model server stand-in
 * up and saves a picture of the first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
  static final File PICTURE = new File("target/start-screen.png");

  @After
  public void stopServer() {
    ModelServer.stop();
  }

  /**
   * Puts the stand-in for Google Play's billing service where the billing library looks for it:
   * a service of the com.android.vending package that answers the library's bind intent.
   */
  static void registerBillingService() {
    Application app = RuntimeEnvironment.getApplication();
    ComponentName service = new ComponentName("com.android.vending",
        InAppBillingService.class.getName());
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
        .setPackage(service.getPackageName());
    // The package manager must know both the service and its intent filter, or the bind intent
    // resolves to nothing.
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
    shadowOf(app.getPackageManager()).addIntentFilterForService(service,
        new IntentFilter(bind.getAction()));
    // A bindService call with this intent then connects to this InAppBillingService object.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind.setComponent(service), service, new InAppBillingService());
  }

  @Test
  public void firstLaunchShowsHomeOpensTheWelcomeAndSavesAPicture() throws Exception {
    ModelServer.start();
    registerBillingService();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    // Idling the main looper runs posted work, such as fragment transactions, before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
        instanceof HomeFragment);
    assertEquals(WelcomeActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // The decor view has a real size here only because visible() attached the window.
    View screen = activity.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    // mkdirs creates the target folder if it is missing; PNG is lossless, so the quality argument
    // of 100 does not change the output.
    PICTURE.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(PICTURE)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    assertTrue(PICTURE.length() > 0);

    // This second activity is built without visible(), and the test expects it to start nothing,
    // so the welcome screen opens only on the first launch.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertNull(shadowOf(again).getNextStartedActivity());
  }
}
