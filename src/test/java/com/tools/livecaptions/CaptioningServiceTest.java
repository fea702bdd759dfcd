/*
 * Runs CaptioningService and CaptioningServiceV2 under Robolectric with the microphone fed from a
 * raw recording file. The tests cover captions, translation, transcript, pause, close, capture
 * handling, silence, drag dismissal, styling and translation-only mode. Setup writes the active
 * model and the Spanish target into the default preferences and creates the model folder.
 * Recognition runs on each service's worker thread, so the tests idle the main looper themselves
 * and poll for posted results. Services started through start are destroyed after each test and
 * their worker threads joined.
 */
package com.tools.livecaptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import storage.ModelStorage;

/** The captioning overlay services, on a real recording of "go forward ten meters". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptioningServiceTest {
  /**
   * This is an absolute path, so the file must exist on the machine; otherwise setup fails with
   * FileNotFoundException.
   */
  static final String RECORDING = "/usr/share/pocketsphinx/test/data/goforward.raw";

  private final List<ServiceController<?>> started = new ArrayList<>();

  @Before
  public void activeModelAndSpanish() throws IOException {
    Context app = RuntimeEnvironment.getApplication();
    // commit writes the preferences before the service reads them during create.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("active_model", "model-en-us").putString("active_model_name", "en")
        .putString("selected_language", "SPANISH").putString("selected_alpha2", "es").commit();
    // mkdirs creates both levels, so the models folder and a folder named after the active model
    // both exist.
    new File(ModelStorage.getModelDir(app), "model-en-us/model-en-us").mkdirs();
    InputStream in = new FileInputStream(RECORDING);
    // The microphone hears the recording, then nothing more.
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        try {
          // Reads straight from the file into the recorder's buffer; once the file is used up,
          // read returns -1.
          int read = in.read(data, offset, size);
          // Past the end of the file, each read sleeps 5 ms and returns 0, so the recognition loop
          // gets silence instead of spinning without pause.
          if (read <= 0) {
            SystemClock.sleep(5);
          }
          // Math.max turns the -1 at end of file into a zero byte count.
          return Math.max(read, 0);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    });
  }

  /**
   * Ends every service a test started and waits for its worker thread, so that no recognition loop
   * outlives its test: a run already queued still reads once after destroy.
   */
  @After
  public void destroyServices() throws InterruptedException {
    for (ServiceController<?> controller : started) {
      controller.destroy();
      ((CaptioningService) controller.get()).workerThread.join(10000);
    }
  }

  <T extends android.app.Service> T start(Class<T> service, Intent intent) {
    // Flags 0 and start id 1, the same arguments the tests pass when they build a service
    // directly.
    ServiceController<T> controller =
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    started.add(controller);
    return controller.get();
  }

  /** The lines that a text view shows in its laid-out window: the part it is scrolled to. */
  static String shownLines(TextView view) {
    Layout layout = view.getLayout();
    // A view that has not been laid out has no layout and counts as showing nothing.
    if (layout == null) {
      return "";
    }
    int top = view.getScrollY();
    // This is the last visible pixel row in content coordinates. For example, scrollY 40, height
    // 200 and paddings of 10 and 10 give 40 + 200 - 10 - 10 - 1 = 219.
    int bottom = top + view.getHeight() - view.getExtendedPaddingTop()
        - view.getExtendedPaddingBottom() - 1;
    // Both ends round out to whole lines, so a partly visible line counts as shown.
    return view.getText().subSequence(layout.getLineStart(layout.getLineForVertical(top)),
        layout.getLineEnd(layout.getLineForVertical(bottom))).toString();
  }

  static void waitForCaptions(TextView captions, TextView translated) throws Exception {
    // Up to 600 polls, 50 ms apart, which is about 30 seconds before the test fails.
    for (int i = 0; i < 600; i++) {
      // Results are posted to the main looper from the worker thread, so each pass must idle it
      // before checking.
      shadowOf(Looper.getMainLooper()).idle();
      // The English phrase must be in the visible caption lines, and the Spanish text must appear
      // in the translation, ignoring case.
      if (shownLines(captions).contains("go forward ten meters")
          && translated.getText().toString().toLowerCase().contains("diez metros")) {
        // The growing partial results only preview the phrase, so it is shown once.
        assertEquals(1, captions.getText().toString().split("go for", -1).length - 1);
        return;
      }
      Thread.sleep(50);
    }
    // The failure message shows what both views held when time ran out.
    fail("captions show: " + shownLines(captions) + " / translated: " + translated.getText());
  }

  @Test
  public void captionsAndTranslatesTheRecordingAndStopsOnClose() throws Exception {
    // Here the Extra key carries an Intent; the V2 test passes a null String under the same key.
    ServiceController<CaptioningService> controller = Robolectric.buildService(
        CaptioningService.class, new Intent().putExtra("Extra", new Intent()))
        .create().startCommand(0, 1);
    CaptioningService service = controller.get();
    // The notification's icon is the app's captions icon.
    assertEquals(R.drawable.ic_captions,
        shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
    waitForCaptions(service.captionsText, service.translatedText);
    // The final result is kept in the transcript.
    ModelListActivityTest.waitFor(() -> service.transcript.contains("go forward ten meters\n"));

    // The click runs the overlay's toggle, and listening was on while captions came in, so it is
    // now off.
    service.captionView.performClick();
    assertFalse(service.listening);

    // A start command with Close set to true makes the service stop itself; destroy then follows,
    // as the system would call it.
    controller.withIntent(new Intent().putExtra("Close", true)).startCommand(0, 2);
    assertTrue(shadowOf(service).isStoppedBySelf());
    controller.destroy();
    // The model load's disposable is service.disposables.
    assertReleased(service.workerThread, service.executor, service.disposables);
  }

  /** After destroy the recognition and translation threads end and the model load is disposed. */
  static void assertReleased(HandlerThread worker, ExecutorService executor, Disposable load)
      throws InterruptedException {
    // join with a timeout returns even if the thread is still running, so isAlive is checked
    // afterwards.
    worker.join(10000);
    assertFalse(worker.isAlive());
    // awaitTermination returns true only if the executor was shut down and all its tasks have
    // ended within the wait.
    assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
    assertTrue(load.isDisposed());
  }

  @Test
  public void externalAudioServiceCaptionsTheMicrophoneAndStopsOnClose() throws Exception {
    // The V2 service records from the microphone, because its recognition loop is never given a
    // projection.
    ServiceController<CaptioningServiceV2> controller = Robolectric.buildService(
        CaptioningServiceV2.class, new Intent().putExtra("Extra", (String) null))
        .create().startCommand(0, 1);
    CaptioningServiceV2 service = controller.get();
    waitForCaptions(service.captionsText, service.translatedText);
    ModelListActivityTest.waitFor(() -> service.transcript.contains("go forward ten meters\n"));

    controller.withIntent(new Intent().putExtra("Close", true)).startCommand(0, 2);
    assertTrue(shadowOf(service).isStoppedBySelf());
    controller.destroy();
    assertReleased(service.workerThread, service.executor, service.disposables);
  }

  /** A screen capture that records whether it was stopped. */
  static MediaProjection capture(AtomicBoolean stopped) {
    // A dynamic proxy implements IMediaProjection: every call returns null, and only calls to stop
    // are recorded.
    IMediaProjection binder = (IMediaProjection) Proxy.newProxyInstance(
        IMediaProjection.class.getClassLoader(), new Class<?>[] {IMediaProjection.class},
        (proxy, method, args) -> {
          if (method.getName().equals("stop")) {
            stopped.set(true);
          }
          return null;
        });
    // The MediaProjection is built around the proxy, so its stop call reaches the handler above.
    return new MediaProjection(RuntimeEnvironment.getApplication(), binder);
  }

  @Test
  public void aNewConsentStopsTheEarlierCaptureAndDestroyTheLast() throws InterruptedException {
    ServiceController<CaptioningService> controller = Robolectric.buildService(
        CaptioningService.class, new Intent().putExtra("Extra", new Intent()))
        .create().startCommand(0, 1);
    AtomicBoolean first = new AtomicBoolean();
    AtomicBoolean last = new AtomicBoolean();
    // A projection placed before the second consent must be stopped when that consent's start
    // command arrives.
    controller.get().mediaProjection = capture(first);
    controller.withIntent(new Intent().putExtra("Extra", new Intent())).startCommand(0, 2);
    assertTrue(first.get());
    controller.get().mediaProjection = capture(last);
    // Destroying the service must stop the projection it holds last.
    controller.destroy();
    assertTrue(last.get());
    // Each consent started a recognition loop; a run of one that was already queued still reads
    // once after destroy, and must not read the next test's recording.
    controller.get().workerThread.join(10000);
  }

  @Test
  public void silenceHidesTheOverlayAndSpeechShowsItAgain() {
    CaptioningService service = start(CaptioningService.class, new Intent().putExtra("Extra", new Intent()));
    // Fourteen empty final results leave the overlay visible, and the fifteenth hides it; one
    // result with text shows it again.
    for (int i = 0; i < 14; i++) {
      // The string has the shape of the recognizer's JSON result, with an empty text field.
      service.onFinalResult("{\n  \"text\" : \"\"\n}");
    }
    assertEquals(View.VISIBLE, service.captionView.getVisibility());
    service.onFinalResult("{\n  \"text\" : \"\"\n}");
    assertEquals(View.GONE, service.captionView.getVisibility());
    service.onFinalResult("{\n  \"text\" : \"hello\"\n}");
    assertEquals(View.VISIBLE, service.captionView.getVisibility());
    assertTrue(service.captionsText.getText().toString().endsWith("hello"));
  }

  static void drag(CaptioningService service, float down) {
    // All three events share one timestamp, and only the y coordinate changes between them.
    long now = SystemClock.uptimeMillis();
    service.onTouch(service.captionView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
    service.onTouch(service.captionView, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100 + down, 0));
    service.onTouch(service.captionView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + down, 0));
  }

  @Test
  public void onlyADragOfMoreThan200PxDownDismissesTheOverlay() {
    CaptioningService service = start(CaptioningService.class, new Intent().putExtra("Extra", new Intent()));
    // A drag of 150 px down stays under the limit, while 250 px goes over it and stops the
    // service.
    drag(service, 150);
    assertFalse(shadowOf(service).isStoppedBySelf());
    drag(service, 250);
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void settingsStyleTheCaptionsAndRotationResizesThem() {
    // text_size is a string, and the test checks it as a text size of 20 px; the colors are ARGB
    // hex strings.
    RuntimeEnvironment.getApplication().getSharedPreferences("User_Settings", Context.MODE_PRIVATE)
        .edit().putString("text_size", "20").putString("text_color", "#FF00FF00")
        .putString("container_color", "#FF000080").commit();
    // At mdpi one dp is one pixel, so a 400dp-wide portrait screen gives a caption width of 320,
    // which is 80 percent.
    RuntimeEnvironment.setQualifiers("w400dp-h800dp-port-mdpi");
    CaptioningService service = start(CaptioningService.class, new Intent().putExtra("Extra", new Intent()));
    assertEquals(20f, service.captionsText.getTextSize(), 0.01f);
    assertEquals(0xFF00FF00, service.translatedText.getCurrentTextColor());
    assertEquals(320, service.captionsText.getLayoutParams().width);
    shadowOf(Looper.getMainLooper()).idle();
    View box = service.captionContainer;
    Bitmap picture = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
    box.draw(new Canvas(picture));
    // The pixel 4 px from the left edge, at half height, is container background, so it shows
    // container_color.
    assertEquals(0xFF000080, picture.getPixel(4, box.getHeight() / 2));

    RuntimeEnvironment.setQualifiers("w800dp-h400dp-land-mdpi");
    // The service recomputes the width from the new configuration: 80 percent of 800 is 640.
    service.onConfigurationChanged(service.getResources().getConfiguration());
    assertEquals(640, service.captionsText.getLayoutParams().width);
  }

  @Test
  public void showTranslationOnlyHidesTheSourceLine() {
    RuntimeEnvironment.getApplication().getSharedPreferences("User_Settings", Context.MODE_PRIVATE)
        .edit().putBoolean("show_translation_only", true).commit();
    CaptioningService service = start(CaptioningService.class, new Intent().putExtra("Extra", new Intent()));
    // In translation-only mode the source line is gone and the translated line stays visible.
    assertEquals(View.GONE, service.captionsText.getVisibility());
    assertEquals(View.VISIBLE, service.translatedText.getVisibility());
    shadowOf(Looper.getMainLooper()).idle();
    // After layout, before any text arrives, the test expects the container to measure zero
    // height.
    assertEquals(0, service.captionContainer.getHeight());
  }
}
