/*
 * Robolectric tests for the model picker and the model download service. ModelServer is started
 * where the list should come from the network; without it the list is built from the
 * "offline_list" JSON cached in the default preferences. Tests wait for the adapter to fill, tap
 * rows, and then check the dialogs, toasts, preferences, model folder and notifications. Because
 * Robolectric does not run started services, the download helper builds DownloadModelService from
 * the intent the list recorded and sends it a start command. The @After method destroys every list
 * a test opened and stops the server.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.livecaptions.download.DownloadModelService;
import com.tools.livecaptions.selector.ModelListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import modelserver.ModelServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.ModelStorage;

/** The model list from the model server, and the model download service. */
@RunWith(RobolectricTestRunner.class)
public class ModelListActivityTest {
  private final SharedPreferences prefs =
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

  private final List<ActivityController<ModelListActivity>> opened = new ArrayList<>();

  /** Closes the lists a test opened, so that none of them hears the next test's events. */
  @After
  public void closeListsAndStopServer() {
    for (ActivityController<ModelListActivity> controller : opened) {
      // Destroying the activity stops it from receiving events sent during the next test.
      controller.destroy();
    }
    ModelServer.stop();
  }

  ModelListActivity open() {
    ActivityController<ModelListActivity> controller =
        Robolectric.buildActivity(ModelListActivity.class).setup();
    opened.add(controller);
    return controller.get();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // The list loads off the main thread, so this polls up to 400 times every 25 ms (about 10 s),
    // idling the main looper each time, and then fails the test if the condition still does not
    // hold.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  static RecyclerView.ViewHolder row(ModelListActivity activity, int position) {
    // A RecyclerView that has not been measured and laid out has no view holders, so it is laid
    // out at 1000 by 2000 pixels before the lookup; a position outside that area returns null.
    activity.recyclerView.measure(0, 0);
    activity.recyclerView.layout(0, 0, 1000, 2000);
    return activity.recyclerView.findViewHolderForAdapterPosition(position);
  }

  static String state(ModelListActivity activity, int position) {
    // Reads the state label of a row, such as "Active" or "Premium".
    return ((TextView) row(activity, position).itemView.findViewById(R.id.model_state))
        .getText().toString();
  }

  /** Taps row 0 and accepts the confirmation; returns the download service the list started. */
  static ServiceController<DownloadModelService> download(ModelListActivity activity) {
    row(activity, 0).itemView.performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    // The dialogs are dark, so their title is drawn white.
    assertEquals(Color.WHITE, ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle))
        .getCurrentTextColor());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Takes the service intent the list recorded after the confirmation.
    Intent started = shadowOf(activity).getNextStartedService();
    assertEquals(DownloadModelService.class.getName(), started.getComponent().getClassName());
    // create and startCommand with flags 0 and start id 1 run the service as the system would, and
    // the controller is returned so the test can destroy it.
    return Robolectric.buildService(DownloadModelService.class, started).create()
        .startCommand(0, 1);
  }

  @Test
  public void listsModelsAndDownloadsTheTappedOneIntoTheModelFolder() throws Exception {
    ModelServer.start();
    ModelListActivity activity = open();
    // Three entries are expected from the server, and the list is also cached as "offline_list".
    waitFor(() -> activity.adapter.getItemCount() == 3);
    assertTrue(prefs.getString("offline_list", "").contains("model-en-us"));

    ServiceController<DownloadModelService> service = download(activity);
    waitFor(() -> "Download complete".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    File models = ModelStorage.getModelDir(activity);
    // The zip is unpacked into a folder named after the model inside a folder of the same name,
    // and the zip is then deleted.
    assertTrue(new File(models, "model-en-us/model-en-us").isDirectory());
    assertFalse(new File(models, "model-en-us.zip").exists());
    assertEquals("model-en-us", prefs.getString("active_model", ""));
    // A finished download sets "active_model" and clears "downloading_file", and the service stops
    // itself.
    assertFalse(prefs.contains("downloading_file"));
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
    NotificationManager notifications = activity.getSystemService(NotificationManager.class);
    // Notification id 1 holds the download progress, with a maximum of 100.
    assertEquals(100, shadowOf(notifications).getNotification(1).extras
        .getInt(Notification.EXTRA_PROGRESS_MAX));
    assertEquals("Active", state(activity, 0));
    service.destroy();
  }

  /** A download whose service was ended before it finished starts again when the list opens. */
  @Test
  public void anUnfinishedDownloadResumesWhenTheListOpens() {
    // A leftover "downloading_file" value is what marks a download as unfinished.
    prefs.edit().putString("downloading_file", "model-es").commit();
    Intent started = shadowOf(open()).getNextStartedService();
    assertEquals(DownloadModelService.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void tappingAnInstalledModelMakesItActiveWithoutDownloading() throws Exception {
    ModelServer.start();
    // Creating the model's folder is enough for the list to treat it as installed.
    new File(ModelStorage.getModelDir(RuntimeEnvironment.getApplication()), "model-es/model-es")
        .mkdirs();
    ModelListActivity activity = open();
    waitFor(() -> activity.adapter.getItemCount() == 3);
    int spanish = 0;
    // The server's order is not assumed, so the row position of "model-es" is looked up.
    while (!activity.adapter.models.get(spanish).file.equals("model-es")) {
      spanish++;
    }
    row(activity, spanish).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("model-es", prefs.getString("active_model", ""));
    // The tap makes the model active, and no download service is started.
    assertNull(shadowOf(activity).getNextStartedService());
  }

  @Test
  public void premiumModelsAreLockedUnlessPremium() throws Exception {
    ModelServer.start();
    ModelListActivity free = open();
    waitFor(() -> free.adapter.getItemCount() == 3);
    assertEquals("model-de", free.adapter.models.get(2).file);
    assertEquals("Premium", state(free, 2));
    // For a free user, the premium model at position 2 is labelled "Premium" and its row is
    // disabled.
    assertFalse(row(free, 2).itemView.isEnabled());

    RuntimeEnvironment.getApplication().getSharedPreferences("User_Settings", 0).edit()
        .putBoolean("premium", true).commit();
    ModelListActivity paid = open();
    waitFor(() -> paid.adapter.getItemCount() == 3);
    assertTrue(row(paid, 2).itemView.isEnabled());
  }

  @Test
  public void withoutTheServerShowsTheCachedListAndAFailedDownloadStopsTheService()
      throws Exception {
    // A one-entry cached list stands in for the server, which is not started in this test.
    prefs.edit().putString("offline_list",
        "[{\"file\":\"model-es\",\"alpha2\":\"ES\",\"text\":\"Spanish\",\"premium\":false}]")
        .commit();
    ModelListActivity activity = open();
    waitFor(() -> activity.adapter.getItemCount() == 1);

    ServiceController<DownloadModelService> service = download(activity);
    waitFor(() -> "Download failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // A failed download shows "Download failed", stops the service, clears "downloading_file"
    // without setting "active_model", and resets the list's pending flag.
    waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    assertFalse(prefs.contains("downloading_file"));
    assertFalse(prefs.contains("active_model"));
    assertFalse(activity.isDownloadPending);
    service.destroy();
  }
}
