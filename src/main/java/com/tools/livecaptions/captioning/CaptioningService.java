package com.tools.livecaptions.captioning;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.tools.livecaptions.R;

import androidx.activity.e_2;

import recognition.TranscriptListener;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jobs.ModelLoadTask;

import actions.CaptioningLogger;

import handlers.ResultHandler;

import sources.ModelSource;

import org.vosk.Model;

import support.ToggleListener;
import support.PartialTranslationTask;
import support.TranslationAction;

import transcription.Transcriber;

import storage.ModelStorage;
import storage.PreferenceStore;

import clicks.ClickHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Foreground service that shows recognition results in a draggable overlay window and can start a
 * Transcriber for translated text.
 */
public class CaptioningService extends Service implements TranscriptListener, View.OnTouchListener {
  public    Model model;

  public HandlerThread workerThread;

  public Handler workerHandler;

  public String transcript = "";
  public String lastPhrase = "";
  public Integer finalCount=0;

  public PreferenceStore settings;

  public TextView captionsText;

  public  TextView translatedText, dragHintView;

  public String translatedTranscript = "";
  public float touchStartRawX, touchStartRawY;

  /**
   * Placeholder start position; the first ACTION_DOWN overwrites it with the window's real offset
   * before any move uses it.
   */
  public int savedX = 1000;

  public int savedY = 1000;

  public View captionView, translationContainer, captionContainer;

  public LayoutInflater inflater;

  public MediaProjectionManager projectionManager;

  public WindowManager windowManager;

  public Transcriber transcriber;

  public MediaProjection mediaProjection;

  public String languageCode="", activeModelName="";

  public ImageView sourceIcon, translationIcon;

  public final ExecutorService executor=
      Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

  /**
   * TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves
   * key input with the app underneath. FLAG_LAYOUT_NO_LIMITS lets the window be dragged past the
   * bottom edge, which the dismiss gesture in onTouch depends on.
   */
  public final WindowManager.LayoutParams layoutParams=
      new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
              WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
          PixelFormat.TRANSLUCENT);
  /**
   * True only when a "selected_language" preference exists; it gates the translation views and the
   * tasks started from the result callbacks.
   */
  public Boolean translationEnabled = true;

  public Boolean listening=true;

  public int silenceCount=0;

  public final CompositeDisposable disposables=new CompositeDisposable();

  /**
   * Expects Vosk's partial JSON, {\n  "partial" : "..."\n}: 17 characters are cut from the front
   * and 3 from the end, so an empty partial (20 characters) leaves an empty phrase.
   */
  @Override
  public final void onPartialResult(String text) {
    // Any partial result restarts the count of final results, so a translation runs only after
    // three final results arrive with no partial in between.
    finalCount = 0;

    // Strip the JSON wrapper around the recognized text
    lastPhrase = text.substring(17, text.length() - 3);

    if (translationEnabled) {
      PartialTranslationTask partialTasks =
          new PartialTranslationTask(3,
              CaptioningService.this);
      executor.execute(partialTasks);
    }

    // A partial only previews the phrase after the stored transcript; the three-line TextView,
    // bottom-aligned in its layout, shows only the newest lines.
    captionsText.setText(transcript + lastPhrase);
  }

  /**
   * Expects Vosk's final JSON, {\n  "text" : "..."\n}: 14 characters are cut from the front and 3
   * from the end; an empty result (17 characters) yields an empty phrase, which counts as silence.
   */
  @Override
  public final void onFinalResult(String text) {
    Log.i("result", text);

    // Strip the JSON wrapper around the recognized text
    lastPhrase = text.substring(14, text.length() - 3);

    // silenceCount counts consecutive empty final results; any non-empty one resets it and shows
    // the overlay again.
    if (lastPhrase.length() == 0) {
      silenceCount++;
    }
    else {
      silenceCount=0;
      captionView.setVisibility(View.VISIBLE);
      // The final phrase is shown after the transcript and kept in it as its own line.
      captionsText.setText(transcript + lastPhrase);
      transcript += lastPhrase + "\n";
      finalCount++;
      // The counter is cleared before dispatch, so the next translation needs three more final
      // results.
      if (translationEnabled && finalCount==3) {
        finalCount=0;

        TranslationAction finalTasks = new TranslationAction(CaptioningService.this, 0);

        Completable translation = Completable.fromAction(finalTasks).subscribeOn(Schedulers.io());

        translation.subscribe(new CaptioningLogger(5),
                new e_2());
      }
    }
    // Hides the overlay once, on the 15th empty result in a row; further empty results leave it
    // hidden.
    if (silenceCount==15) {
      captionView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onStart() {
    // Don't implement this method
  }

  @Override
  public final void onStop() {
    // Don't implement this method
  }

  @Override
  public final void onPause() {
    // Don't implement this method
  }

  /**
   * Sets both caption views to 80% of the default display width, e.g. 1080 px gives 864 px. It
   * edits the views' existing layout params, so the views must already be inflated.
   */
  public final void updateCaptionWidth(){
    DisplayMetrics displayMetrics = new DisplayMetrics();

    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    Display display = windowManager.getDefaultDisplay();

    display.getMetrics(displayMetrics);

    int captionWidth = (int) (displayMetrics.widthPixels * 0.80);

    ViewGroup.LayoutParams params = captionsText.getLayoutParams();

    params.width = captionWidth;

    captionsText.setLayoutParams(params);

    params = translatedText.getLayoutParams();

    params.width = captionWidth;

    translatedText.setLayoutParams(params);
  }

  /**
   * The two-character language code is taken from modelName, which must therefore have at least
   * two characters.
   */
  public final void startTranscription(String targetLanguage, String modelName, String phrase, Boolean keepTranslation){
    transcriber = new Transcriber();

    // With keepTranslation, each text becomes a permanent new line of translatedTranscript. Otherwise
    // each text only replaces the preview after the stored transcript and is never kept.
    transcriber.listener = keepTranslation
        ? new Transcriber.Listener() {
      @Override
      public final void onText(final String text) {
        translatedTranscript += text + "\n";

        translatedText.setText(translatedTranscript);
      }

      @Override
      public final void onDone() {

      }

      @Override
      public final void onError(final Exception e) {
        String errorMessage =
            String.valueOf(e.getMessage());

        Toast.makeText(CaptioningService.this, errorMessage, Toast.LENGTH_LONG).show();
      }
    } : new Transcriber.Listener() {
      @Override
      public final void onText(final String text) {
        translatedText.setText(translatedTranscript + text);
      }

      @Override
      public final void onDone() {
      }

      @Override
      public final void onError(final Exception e) {
        String errorMessage =
            String.valueOf(e.getMessage());

        // Show a toast message with the error message
        Toast.makeText(CaptioningService.this, errorMessage, Toast.LENGTH_LONG).show();
      }
    };

    // Locale.ROOT keeps lowercasing independent of the device locale, e.g. "EN" always becomes
    // "en".
    transcriber.execute(new String[]{targetLanguage, modelName.substring(0, 2).toLowerCase(Locale.ROOT), phrase});
  }

  /**
   * Only started with intents, never bound.
   */
  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Log.i("ConfigChange", String.valueOf(newConfig.orientation));

    // The overlay is detached, resized and attached again so the new width takes effect after
    // rotation; removeView assumes captionView is currently attached.
    windowManager.removeView(captionView);

    updateCaptionWidth();

    windowManager.addView(captionView, layoutParams);
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    settings=new PreferenceStore(this);

    NotificationChannel channel =
        new NotificationChannel("SpeechRecognitionServiceChannel",
            "SpeechRecognitionServiceChannel",
            NotificationManager.IMPORTANCE_DEFAULT);

    NotificationManager notificationManager = getSystemService(NotificationManager.class);

    notificationManager.createNotificationChannel(channel);

    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, "SpeechRecognitionServiceChannel")
            .setContentTitle("Speech Recognition Service")
            .setContentText("Listening for speech...")
            .setSmallIcon(R.drawable.ic_captions);

    Notification notification = builder.build();

    // The foreground notification is posted before any overlay or model work, so startForeground
    // is called as early as possible.
    startForeground(100,
        notification);


    windowManager=(WindowManager)getSystemService(WINDOW_SERVICE);

    inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

    layoutParams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

    DisplayMetrics displayMetrics = new DisplayMetrics();

    WindowManager displayWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    Display display = displayWindowManager.getDefaultDisplay();

    display.getMetrics(displayMetrics);

    captionView = inflater.inflate(R.layout.captions_layout, null);

    captionsText = captionView.findViewById(R.id.captions);

    sourceIcon = captionView.findViewById(R.id.imageView8);
    translationIcon = captionView.findViewById(R.id.imageView9);

    translatedText = captionView.findViewById(R.id.translatedCaptions);

    captionContainer = captionView.findViewById(R.id.container);

    translationContainer = captionView.findViewById(R.id.translationContainer);

    captionView.setOnTouchListener(this);

    captionView.setOnClickListener(new ClickHandler(new ToggleListener(CaptioningService.this)));

    translatedText.setMaxLines(3);

    captionsText.setMaxLines(3);

    captionsText.setEllipsize(TextUtils.TruncateAt.START);
    translatedText.setEllipsize(TextUtils.TruncateAt.START);

    // A non-numeric "text_size" value throws NumberFormatException, and a malformed color string
    // throws IllegalArgumentException in Color.parseColor.
    int textSize = Integer.parseInt(settings.getString("text_size", "15"));

    captionsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    translatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    int textColor = Color.parseColor(settings.getString("text_color", "#FFFFFFFF"));

    captionsText.setTextColor(textColor);
    translatedText.setTextColor(textColor);


    Drawable backgroundDrawable = getResources().getDrawable(R.drawable.example_container);

    backgroundDrawable.setColorFilter(Color.parseColor(settings.getString("container_color", "#7A000000")), PorterDuff.Mode.SRC_IN);

    captionContainer.setBackground(backgroundDrawable);

    // The drawable is loaded again so each container gets its own instance to tint.
    backgroundDrawable = getResources().getDrawable(R.drawable.example_container);
    backgroundDrawable.setColorFilter(Color.parseColor(settings.getString("container_color", "#7A000000")), PorterDuff.Mode.SRC_IN);

    translationContainer.setBackground(backgroundDrawable);

    updateCaptionWidth();

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    if (prefs.contains("selected_language")) {
      translationEnabled=true;
      languageCode=prefs.getString("selected_alpha2", "EN");
    }
    else {
      translationEnabled=false;
    }

    if (!translationEnabled) {
      translatedText.setVisibility(View.GONE);
      translationIcon.setVisibility(View.GONE);
    }

    if (translationEnabled) {
      if (settings.getBoolean("show_translation_only", false)) {
        captionsText.setVisibility(View.GONE);
        sourceIcon.setVisibility(View.GONE);
      }
    }

    workerThread =
        new HandlerThread("SpeechRecognitionServiceThread");

    // The thread must be started before getLooper, which otherwise returns null.
    workerThread.start();

    workerHandler=new Handler(workerThread.getLooper());

    // The overlay is added only after all styling and visibility settings are applied.
    windowManager.addView(captionView, layoutParams);

    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    windowManager.removeView(captionView);

    // Captioning stops: the model load is cancelled, the recognition loop ends with its worker
    // thread and releases the recorder and recognizer, the screen capture stops, and no result
    // that arrives late starts a translation on the executor, whose threads end.
    disposables.dispose();
    workerThread.quitSafely();
    if (mediaProjection!=null) mediaProjection.stop();
    translationEnabled=false;
    executor.shutdown();
  }

  /**
   * A "Close" extra stops the service. An "Extra" extra carries the screen capture consent data
   * and starts loading the active model. The default return value lets the system restart the
   * service with a null intent, which neither branch handles.
   */
  @Override
  public final int onStartCommand(final Intent intent, final int flags, final int startId) {
    if (intent!=null && intent.hasExtra("Close")) {
      this.stopForeground(true);
      this.stopSelf();
    }
    else if (intent!=null && intent.hasExtra("Extra")) {
      // With "external_audio" set, no MediaProjection is requested and the field keeps its
      // previous value; otherwise a projection from an earlier start is stopped and replaced.
      if (!settings.getBoolean("external_audio", false)) {
        if (mediaProjection!=null) mediaProjection.stop();
        mediaProjection=projectionManager.getMediaProjection(android.app.Activity.RESULT_OK,
            intent.getParcelableExtra("Extra"));
      }

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

      activeModelName=prefs.getString("active_model_name", "EN");

      // Model loading starts only when an "active_model" preference exists; the model path is
      // built from that name inside the model directory.
      if (prefs.contains("active_model")) {
        String activeModel, modelPath;

        File modelBase = ModelStorage.getModelDir(this);

        activeModel=prefs.getString("active_model", "off");

        modelPath=new File(modelBase, activeModel + "/" + activeModel).getAbsolutePath();

        ModelSource producer =new ModelSource(1, modelPath);

        Single<Model> source = Single.fromCallable(producer);

        ModelLoadTask loadTask= new ModelLoadTask(3, this);

        Single<Model> getModel = source.doOnSuccess(loadTask).delay(1, TimeUnit.MICROSECONDS);

        Single<Model> modelResult = getModel.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

        ResultHandler modelHandler =new ResultHandler(3, this);

        Disposable modelLoad= modelResult.subscribe(modelHandler,
                new CaptioningLogger(4));

        disposables.add(modelLoad);
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Drags the overlay, and dismisses the service when it is released more than 200 px below its
   * bottom anchor.
   */
  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        savedX=layoutParams.x;
        savedY=layoutParams.y;
        touchStartRawX=motionEvent.getRawX();
        touchStartRawY=motionEvent.getRawY();

        // The hint window is created once per gesture and removed on ACTION_UP or ACTION_CANCEL.
        if (dragHintView==null) {
          dragHintView = new TextView(view.getContext());
          dragHintView.setText("Drag Down to dismiss");
          dragHintView.setTextSize(20);
          dragHintView.setTextColor(Color.WHITE);
          dragHintView.setBackgroundColor(Color.parseColor("#AA000000"));
          dragHintView.setGravity(Gravity.CENTER);

          WindowManager.LayoutParams params = new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              PixelFormat.TRANSLUCENT);

          params.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

          // Places the hint 100 px above the bottom edge.
          params.y=100;

          windowManager.addView(dragHintView, params);
        }

        break;

      case MotionEvent.ACTION_UP:
        DisplayMetrics displayMetrics = new DisplayMetrics();

        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(displayMetrics);

        if (dragHintView!=null) {
          windowManager.removeView(dragHintView);

          dragHintView=null;
        }

        // For example, dragging down 300 px from y = 0 gives y = -300, which stops the service on
        // release.
        if (layoutParams.y < -200) {
          this.stopForeground(true);
          this.stopSelf();
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        if (dragHintView!=null) {
          windowManager.removeView(dragHintView);
          dragHintView=null;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        int deltaX=(int)(motionEvent.getRawX() - touchStartRawX);
        int deltaY=(int)(motionEvent.getRawY() - touchStartRawY);

        layoutParams.x=savedX + deltaX;
        // With BOTTOM gravity, y is measured upward, so a downward drag (positive deltaY) lowers
        // y.
        layoutParams.y=savedY - deltaY;

        windowManager.updateViewLayout(captionView, layoutParams);

        if (dragHintView !=null)
          dragHintView.setVisibility(View.VISIBLE);

        break;

      default:
        return false;
    }

    // Returning false passes every event on to the view's own handling, so the click listener
    // still receives taps.
    return false;
  }
}
