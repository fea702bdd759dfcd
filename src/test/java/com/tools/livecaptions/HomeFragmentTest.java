/*
 * Robolectric tests for the home screen: each test launches MainActivity, takes the HomeFragment
 * from its container and presses its buttons, then checks the activities, services, dialogs,
 * toasts and preferences that result. State lives in two preference files, the default one (model,
 * translation language, rating flag) and "User_Settings" (first launch, rating, external audio).
 * As these tests show, the power button goes through several stages in order: no model gives a
 * toast, no overlay permission opens a sheet, a missing microphone grant starts a permission
 * request, and a selected translation model is downloaded behind a progress dialog. After that it
 * either asks for screen capture consent and starts CaptioningService, or, with external audio on,
 * starts CaptioningServiceV2 without consent. When a captioning service is already running, power
 * and close instead send that service an intent carrying a "Close" extra.
 */
package com.tools.livecaptions;

import static android.Manifest.permission.FOREGROUND_SERVICE_MICROPHONE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import app.billing.HomeFragment;
import app.billing.ProgressDialogHolder;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;
import com.tools.livecaptions.selector.ModelListActivity;
import com.tools.livecaptions.translation.TranslationActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The home screen, starting and stopping captions, the overlay sheet. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Holds the chosen model name, translation language, alpha2 code and "show_rating" flag.
   */
  private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
  /**
   * Holds "first_launch", "first_time_rating" and "external_audio".
   */
  private final SharedPreferences settings =
      app.getSharedPreferences("User_Settings", Context.MODE_PRIVATE);
  private MainActivity activity;
  private HomeFragment home;

  @Before
  public void notFirstLaunch() {
    // Marks the first launch as done before every test.
    settings.edit().putBoolean("first_launch", false).commit();
  }

  private ActivityController<MainActivity> launch() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    // setup() brings the activity to resumed, so the fragment's views and any dialog shown on
    // launch already exist.
    activity = controller.setup().get();
    home = (HomeFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    return controller;
  }

  /** A speech model chosen, overlays allowed, the microphone granted; no rating dialog. */
  private void ready() {
    // Without "first_time_rating" set to false, launching shows the rating dialog, which the power
    // tests do not want.
    defaults.edit().putString("active_model_name", "English").commit();
    settings.edit().putBoolean("first_time_rating", false).commit();
    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(app).grantPermissions(RECORD_AUDIO, FOREGROUND_SERVICE_MICROPHONE);
  }

  private String opened() {
    // Takes the next activity the test activity started and returns its class name; each call
    // consumes one recorded intent.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  private void idle(long millis) {
    // Advances the main looper's clock by the given time, so work posted with a delay of up to
    // that long runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private void running(Class<?> service) {
    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
    info.service = new ComponentName(app, service);
    // Registering the service as running is what makes the fragment treat power or close as a stop
    // rather than a start.
    shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(Collections.singletonList(info));
  }

  private IntentForResult consentRequest() {
    // Builds the system screen capture intent so it can be compared with the recorded request
    // using filterEquals, which compares action, data, type, component and categories but not
    // extras.
    Intent consent = ((MediaProjectionManager) activity
        .getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
    IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertTrue(consent.filterEquals(request.intent));
    return request;
  }

  @Test
  public void showsChoicesOpensEachScreenAndAsksForRating() {
    defaults.edit().putString("active_model_name", "English")
        .putString("selected_language", "SPANISH").commit();
    launch();
    // The language name stored as "SPANISH" is shown as "Spanish".
    assertEquals("English", home.chosenLanguageView.getText().toString());
    assertEquals("Spanish", home.chosenTranslationView.getText().toString());

    home.languageButton.performClick();
    assertEquals(ModelListActivity.class.getName(), opened());
    home.translationButton.performClick();
    assertEquals(TranslationActivity.class.getName(), opened());
    home.editButton.performClick();
    assertEquals(CustomizeActivity.class.getName(), opened());
    home.premiumButton.performClick();
    assertEquals(PremiumActivity.class.getName(), opened());

    // "first_time_rating" is never set to false here, so launching has left the rating dialog
    // showing.
    AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(rating.isShowing());
    // Cancel closes the dialog and still records that the rating was asked.
    rating.findViewById(R.id.cancel).performClick();
    assertFalse(rating.isShowing());
    assertFalse(settings.getBoolean("first_time_rating", true));
  }

  @Test
  public void ratingSubmitIsStoredAndNotAskedAgain() {
    launch();
    // The fake review manager replaces the fragment's manager, and its review info is stored
    // through the success listener once idle(0) runs it.
    home.reviewManager = new FakeReviewManager(activity);
    home.reviewManager.requestReviewFlow().addOnSuccessListener(info -> home.reviewInfo = info);
    idle(0);
    AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
    rating.findViewById(R.id.submit).performClick();
    assertFalse(rating.isShowing());
    assertFalse(settings.getBoolean("first_time_rating", true));
    // Submit clears both flags: "first_time_rating" in "User_Settings" and "show_rating" in the
    // default preferences.
    assertFalse(defaults.getBoolean("show_rating", true));

    // Resetting clears the record of earlier dialogs, so the null below means the second launch
    // showed no rating dialog.
    ShadowDialog.reset();
    launch();
    assertNull(ShadowDialog.getLatestDialog());
  }

  /** Here the review request gets no review info: submit is still stored and closes the dialog. */
  @Test
  public void ratingSubmitWithoutReviewInfoIsStored() {
    launch();
    // No review manager is swapped in here, so the fragment's own review info is what it has.
    AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
    rating.findViewById(R.id.submit).performClick();
    assertFalse(rating.isShowing());
    assertFalse(settings.getBoolean("first_time_rating", true));
  }

  @Test
  public void powerStartsCaptioningWithConsentAndCloseStopsIt() {
    ready();
    launch();
    home.powerButton.performClick();
    Intent consent = new Intent("consent");
    // Returns RESULT_OK with a marker intent, so the test can check that this same intent reaches
    // the service.
    shadowOf(activity).receiveResult(consentRequest().intent, Activity.RESULT_OK, consent);
    // The service start is checked after one second of looper time has run.
    idle(1000);
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(CaptioningService.class.getName(), start.getComponent().getClassName());
    assertEquals("Start", start.getAction());
    // The consent result is passed to the service unchanged as the "Extra" parcelable.
    assertTrue(consent.filterEquals(start.getParcelableExtra("Extra")));
    // While captions run, the close button is shown and the edit button is hidden.
    assertEquals(View.VISIBLE, home.closeButton.getVisibility());
    assertEquals(View.GONE, home.editButton.getVisibility());

    running(CaptioningService.class);
    home.closeButton.performClick();
    Intent close = shadowOf(app).getNextStartedService();
    assertEquals(CaptioningService.class.getName(), close.getComponent().getClassName());
    assertTrue(close.getBooleanExtra("Close", false));
    // After another second the buttons return to their idle state.
    idle(1000);
    assertEquals(View.GONE, home.closeButton.getVisibility());
    assertEquals(View.VISIBLE, home.editButton.getVisibility());
    // Closing leaves a dialog showing.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void powerWithoutModelSaysNoLanguageChosen() {
    launch();
    home.powerButton.performClick();
    assertEquals("No Language Chosen, Please choose a language", ShadowToast.getTextOfLatestToast());
    // No consent request means the power press stopped at the model check.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void overlaySheetOpensOverlaySettingsAndClosesOnReturn() {
    // Only a model is chosen; overlay permission is not granted, so power opens the overlay sheet.
    defaults.edit().putString("active_model_name", "English").commit();
    ActivityController<MainActivity> controller = launch();
    home.powerButton.performClick();
    idle(0);
    assertTrue(home.overlaySheet.getDialog().isShowing());

    home.overlaySheet.getView().findViewById(R.id.enable_permissions_button).performClick();
    Intent settingsScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
    // The sheet's button opens the system overlay settings for this package, as a "package:" URI.
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsScreen.getAction());
    assertEquals("package:" + app.getPackageName(), settingsScreen.getDataString());

    // Going through stop and restart stands for coming back from the settings screen, after which
    // the sheet is removed.
    controller.pause().stop().restart().resume();
    idle(0);
    assertFalse(home.overlaySheet.isAdded());
  }

  /** Power asks for the microphone; Deny says so, Allow goes on to the capture consent. */
  @Test
  public void powerWithoutMicrophoneRequestsItAndGoesOnWhenAllowed() {
    ready();
    shadowOf(app).denyPermissions(RECORD_AUDIO);
    launch();
    home.powerButton.performClick();
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Both microphone permissions are requested in one request, in this order.
    assertArrayEquals(new String[] {FOREGROUND_SERVICE_MICROPHONE, RECORD_AUDIO},
        request.requestedPermissions);
    // Robolectric records a permission request as a started activity with
    // ACTION_REQUEST_PERMISSIONS; the null after it shows no consent request was made yet.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
        shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    // The denial is fed straight to the activity, which passes it on to the fragment.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    assertEquals("Microphone permission denied", ShadowToast.getTextOfLatestToast());

    // An activity takes one permission request at a time, so Allow is answered on a new launch.
    launch();
    home.powerButton.performClick();
    request = shadowOf(activity).getLastRequestedPermission();
    // Discards the recorded permission intent, so consentRequest finds the consent request next.
    shadowOf(activity).getNextStartedActivityForResult();
    // The grant is also applied to the package, so later permission checks agree with the result
    // being delivered.
    shadowOf(app).grantPermissions(RECORD_AUDIO);
    int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    consentRequest();
  }

  @Test
  public void translationModelDownloadsBeforeConsentAndAMissingOneIsReported() throws Exception {
    ready();
    launch();
    // The language is set after launch, so the fragment reads it on the power press; Japanese has
    // no translation model here.
    defaults.edit().putString("selected_language", "JAPANESE")
        .putString("selected_alpha2", "ja").commit();
    powerAndAwaitDownload();
    // The missing model is named by its language pair, "jpn-eng", and no consent is requested.
    assertEquals("No translation model for jpn-eng", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());

    defaults.edit().putString("selected_language", "SPANISH")
        .putString("selected_alpha2", "es").commit();
    powerAndAwaitDownload();
    // A Spanish model downloads, and the flow then asks for consent.
    consentRequest();
  }

  private void powerAndAwaitDownload() throws InterruptedException {
    home.powerButton.performClick();
    // The progress dialog is reached through the ProgressDialogHolder singleton and must be
    // showing once the press starts the download.
    AlertDialog progress = ProgressDialogHolder.getInstance().dialog;
    assertTrue(progress.isShowing());
    // The download finishes off the main thread, so this waits in real time, up to 500 rounds of
    // 10 ms (about 5 s), idling the main looper each round to run its callbacks.
    for (int i = 0; i < 500 && progress.isShowing(); i++) {
      Thread.sleep(10);
      idle(0);
    }
    assertFalse(progress.isShowing());
  }

  @Test
  public void externalAudioStartsServiceV2WithoutConsent() {
    ready();
    settings.edit().putBoolean("external_audio", true).commit();
    launch();
    home.powerButton.performClick();
    // With external audio on, no consent request is made at all.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    idle(1000);
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(CaptioningServiceV2.class.getName(), start.getComponent().getClassName());
    assertEquals("Start", start.getAction());
  }

  @Test
  public void deniedConsentStartsNothing() {
    ready();
    launch();
    home.powerButton.performClick();
    shadowOf(activity).receiveResult(consentRequest().intent, Activity.RESULT_CANCELED, null);
    idle(1000);
    // A cancelled consent starts no service, and the edit button stays visible.
    assertNull(shadowOf(app).getNextStartedService());
    assertEquals(View.VISIBLE, home.editButton.getVisibility());
  }

  @Test
  public void powerWhileServiceV2RunsClosesIt() {
    ready();
    launch();
    running(CaptioningServiceV2.class);
    // With V2 running, power sends it a close intent instead of starting capture.
    home.powerButton.performClick();
    Intent close = shadowOf(app).getNextStartedService();
    assertEquals(CaptioningServiceV2.class.getName(), close.getComponent().getClassName());
    assertTrue(close.getBooleanExtra("Close", false));
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }
}
