package recognition;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tools.livecaptions.captioning.CaptioningService;
import com.tools.livecaptions.captioning.CaptioningServiceV2;

import java.io.IOException;

import org.vosk.Model;
import org.vosk.Recognizer;

/**
 * The recognition loop of a captioning service, kind 3 for CaptioningService, kind 4 for
 * CaptioningServiceV2. It waits on the service's worker thread until the loaded model is in the
 * service's model field, then records 16 kHz mono 16-bit audio (the playback capture of the
 * service's MediaProjection if it holds one, else the microphone). Each run reads one chunk, gives
 * it to the recognizer unless captioning is paused, hands the result to the service on the main
 * thread and posts itself again; once the worker thread has quit, it releases the recorder and
 * recognizer.
 */
public final class RecognitionLoop implements Runnable {
  public final int kind;
  public final Object target;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final byte[] buffer = new byte[4096];
  private AudioRecord record;
  private Recognizer recognizer;

  public RecognitionLoop(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 3: {
      CaptioningService service = (CaptioningService) target;
      step(service, service.model, service.mediaProjection, service.listening, service.workerHandler);
      return;
    }
    default: {
      CaptioningServiceV2 service = (CaptioningServiceV2) target;
      step(service, service.model, null, service.listening, service.workerHandler);
    }
    }
  }

  private void step(TranscriptListener listener, Model model, MediaProjection projection,
      boolean enabled, Handler worker) {
    // The model reaches the service on the main thread a moment after the load posted this loop.
    if (model == null) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return;
      }
      worker.post(this);
      return;
    }
    if (record == null) {
      try {
        recognizer = new Recognizer(model, 16000.0f);
      } catch (IOException e) {
        Log.e("Recognition", "recognizer failed", e);
        return;
      }
      record = open(projection);
      record.startRecording();
    }

    int read = record.read(buffer, 0, buffer.length);
    if (read > 0 && enabled) {
      if (recognizer.acceptWaveForm(buffer, read)) {
        String result = recognizer.getResult();
        mainHandler.post(() -> listener.onFinalResult(result));
      } else {
        String partial = recognizer.getPartialResult();
        mainHandler.post(() -> listener.onPartialResult(partial));
      }
    }

    if (!worker.post(this)) {
      record.stop();
      record.release();
      recognizer.close();
    }
  }

  private AudioRecord open(MediaProjection projection) {
    AudioRecord.Builder builder = new AudioRecord.Builder()
        .setAudioFormat(new AudioFormat.Builder()
            .setSampleRate(16000)
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .build())
        .setBufferSizeInBytes(buffer.length * 4);
    if (projection != null) {
      builder.setAudioPlaybackCaptureConfig(new AudioPlaybackCaptureConfiguration.Builder(projection)
          .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
          .addMatchingUsage(AudioAttributes.USAGE_GAME)
          .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
          .build());
    } else {
      builder.setAudioSource(MediaRecorder.AudioSource.MIC);
    }
    return builder.build();
  }
}
