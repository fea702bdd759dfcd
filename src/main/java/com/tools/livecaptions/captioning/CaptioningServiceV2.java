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

import androidx.activity.e_2;
import androidx.core.app.NotificationCompat;

import com.tools.livecaptions.R;

import recognition.TranscriptListener;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import sources.ModelSource;

import app.jobs.GuardedTask;

import jobs.StatusHandler;

import actions.CaptioningLogger;

import org.vosk.Model;

import support.PartialTranslationTask;
import support.TranslationAction;
import support.ToggleListenerV2;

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
 * Service variant with the same overlay and captions that never requests a MediaProjection and has
 * no drag-to-dismiss.
 */
public class CaptioningServiceV2 extends Service implements TranscriptListener, View.OnTouchListener {
  public    Model model;

  public HandlerThread workerThread;

  public Handler workerHandler;

  public String transcript = "";
  public String lastPhrase = "";
  public Integer finalCount=0;

  public PreferenceStore settings;

  public TextView captionsText;

  public  TextView translatedText;

  public String translatedTranscript = "";
  public float touchStartRawX, touchStartRawY;

  public int savedX = 1000;

  public int savedY = 1000;

  public View captionView, translationContainer, captionContainer;

  public LayoutInflater inflater;

  public WindowManager windowManager;

  public Transcriber transcriber;

  public String languageCode="", activeModelName="";

  public ImageView sourceIcon, translationIcon;

  public final ExecutorService executor=
      Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

  /**
   * Without FLAG_LAYOUT_NO_LIMITS, the window manager keeps this overlay inside the screen bounds.
   */
  public final WindowManager.LayoutParams layoutParams=
      new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          PixelFormat.TRANSLUCENT);
  public Boolean translationEnabled = true;

  public Boolean listening=true;

  public int silenceCount=0;

  public final CompositeDisposable disposables=new CompositeDisposable();

  /**
   * Expects Vosk's partial JSON, {\n  "partial" : "..."\n} (17 characters cut from the front, 3
   * from the end). Any partial result also restarts the final-result count used to trigger
   * translation.
   */
  @Override
  public final void onPartialResult(String text) {
    finalCount = 0;

    // Strip the JSON wrapper around the recognized text
    lastPhrase = text.substring(17, text.length() - 3);

    if (translationEnabled) {
      PartialTranslationTask partialTasks =
          new PartialTranslationTask(4,
              CaptioningServiceV2.this);
      executor.execute(partialTasks);
    }

    captionsText.setText(transcript + lastPhrase);
  }

  /**
   * Expects Vosk's final JSON, {\n  "text" : "..."\n} (14 characters cut from the front, 3 from
   * the end); an empty result gives an empty phrase, counted as silence. The overlay is hidden on
   * the 15th empty result in a row and shown again by the next non-empty one.
   */
  @Override
  public final void onFinalResult(String text) {
    Log.i("result", text);

    // Strip the JSON wrapper around the recognized text
    lastPhrase = text.substring(14, text.length() - 3);

    if (lastPhrase.length() == 0) {
      silenceCount++;
    }
    else {
      silenceCount=0;
      captionView.setVisibility(View.VISIBLE);
      captionsText.setText(transcript + lastPhrase);
      transcript += lastPhrase + "\n";
      finalCount++;
      // Fires on every third final result that arrives with no partial in between; the count is
      // cleared before dispatch.
      if (translationEnabled && finalCount==3) {
        finalCount=0;

        TranslationAction finalTasks = new TranslationAction(CaptioningServiceV2.this, 1);

        Completable translation = Completable.fromAction(finalTasks).subscribeOn(Schedulers.io());

        translation.subscribe(new CaptioningLogger(3),
                new e_2());
      }
    }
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
   * modelName must have at least two characters. With keepTranslation, each text is kept as a new
   * line; otherwise it only previews after the stored transcript.
   */
  public final void startTranscription(String targetLanguage, String modelName, String phrase, Boolean keepTranslation){
    transcriber = new Transcriber();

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

        Toast.makeText(CaptioningServiceV2.this, errorMessage, Toast.LENGTH_LONG).show();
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

        Toast.makeText(CaptioningServiceV2.this, errorMessage, Toast.LENGTH_LONG).show();
      }
    };

    transcriber.execute(new String[]{targetLanguage, modelName.substring(0, 2).toLowerCase(Locale.ROOT), phrase});
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Log.i("ConfigChange", String.valueOf(newConfig.orientation));

    windowManager.removeView(captionView);

    updateCaptionWidth();

    windowManager.addView(captionView, layoutParams);
  }

  @Override public final void onCreate() {
    super.onCreate();

    settings=new PreferenceStore(this);

    // The channel uses the same id as CaptioningService; if that channel already exists, its
    // original importance is kept and IMPORTANCE_LOW has no effect.
    NotificationChannel channel =
        new NotificationChannel("SpeechRecognitionServiceChannel",
            "SpeechRecognitionServiceChannel",
            NotificationManager.IMPORTANCE_LOW);

    NotificationManager notificationManager = getSystemService(NotificationManager.class);

    notificationManager.createNotificationChannel(channel);

    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, "SpeechRecognitionServiceChannel")
            .setContentTitle("Speech Recognition Service")
            .setContentText("Listening for speech...")
            .setSmallIcon(R.drawable.ic_captions);

    Notification notification = builder.build();

    startForeground(100,
          notification);


    windowManager=(WindowManager)getSystemService(WINDOW_SERVICE);

    inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

    layoutParams.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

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

    captionView.setOnClickListener(new ClickHandler(new ToggleListenerV2(CaptioningServiceV2.this)));

    translatedText.setMaxLines(3);

    captionsText.setMaxLines(3);

    captionsText.setEllipsize(TextUtils.TruncateAt.START);
    translatedText.setEllipsize(TextUtils.TruncateAt.START);

    int textSize = Integer.parseInt(settings.getString("text_size", "15"));

    captionsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    translatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    int textColor = Color.parseColor(settings.getString("text_color", "#FFFFFFFF"));

    captionsText.setTextColor(textColor);
    translatedText.setTextColor(textColor);


    Drawable backgroundDrawable = getResources().getDrawable(R.drawable.example_container);

    backgroundDrawable.setColorFilter(Color.parseColor(settings.getString("container_color", "#7A000000")), PorterDuff.Mode.SRC_IN);

    captionContainer.setBackground(backgroundDrawable);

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

    workerThread.start();

    workerHandler=new Handler(workerThread.getLooper());

    // The overlay is added last, after styling; this variant gets no MediaProjectionManager.
    windowManager.addView(captionView, layoutParams);
  }

  @Override public final void onDestroy() {
    super.onDestroy();

    windowManager.removeView(captionView);

    // Captioning stops: the model load is cancelled, the recognition loop ends with its worker
    // thread and releases the recorder and recognizer, and no result that arrives late starts a
    // translation on the executor, whose threads end.
    disposables.dispose();
    workerThread.quitSafely();
    translationEnabled=false;
    executor.shutdown();
  }

  /**
   * Here "Extra" only triggers model loading; its consent data is not read. A restart with a null
   * intent matches neither branch.
   */
  @Override
  public final int onStartCommand(final Intent intent, final int flags, final int startId) {
    if (intent!=null && intent.hasExtra("Close")) {
      this.stopForeground(true);
      this.stopSelf();
    }
    else if (intent!=null && intent.hasExtra("Extra")) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

      activeModelName=prefs.getString("active_model_name", "EN");

      if (prefs.contains("active_model")) {
        String activeModel, modelPath;

        File modelBase = ModelStorage.getModelDir(this);

        activeModel=prefs.getString("active_model", "off");

        modelPath=new File(modelBase, activeModel + "/" + activeModel).getAbsolutePath();

        ModelSource producer =new ModelSource(1, modelPath);

        Single<Model> source = Single.fromCallable(producer);

        GuardedTask loadTask= new GuardedTask(3, this);

        Single<Model> getModel = source.doOnSuccess(loadTask).delay(1, TimeUnit.MICROSECONDS);

        Single<Model> modelResult = getModel.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

        StatusHandler modelHandler =new StatusHandler(3, this);

        Disposable modelLoad= modelResult.subscribe(modelHandler,
                new CaptioningLogger(2));

        disposables.add(modelLoad);
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Only moves the overlay; releasing it never stops the service.
   */
  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        savedX=layoutParams.x;
        savedY=layoutParams.y;
        touchStartRawX=motionEvent.getRawX();
        touchStartRawY=motionEvent.getRawY();

        break;

      case MotionEvent.ACTION_UP:

        break;

      case MotionEvent.ACTION_MOVE:
        int deltaX= (int) (motionEvent.getRawX() - touchStartRawX);
        int deltaY= (int) (motionEvent.getRawY() - touchStartRawY);

        layoutParams.x=savedX + deltaX;
        // BOTTOM gravity measures y upward, so a downward drag lowers y.
        layoutParams.y=savedY - deltaY;

        windowManager.updateViewLayout(captionView, layoutParams);

        break;

      default:
        return false;
    }

    // Returning false passes every event on to the view, so the click listener still receives
    // taps.
    return false;
  }
}
