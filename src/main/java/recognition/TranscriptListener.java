package recognition;

/**
 * Receives the recognizer's JSON results; the captioning services implement it and the recognition
 * loop (RecognitionLoop) calls it on the main thread.
 */
public interface TranscriptListener {
  void onPartialResult(String json);

  void onFinalResult(String json);

  void onStart();

  void onStop();

  void onPause();
}
