package transcription;

import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

/**
 * Translates one piece of recognized text with ML Kit's on-device translator; the listener hears
 * the result on the main thread.
 */
public class Transcriber {
  public Listener listener;

  public interface Listener {
    void onText(String text);

    void onDone();

    void onError(Exception e);
  }

  /**
   * params[0] is the language to translate into, params[1] the language of the text, params[2] the
   * text. An empty text has nothing to translate, so the listener hears nothing of it.
   */
  public void execute(String[] params) {
    Listener target = listener;

    if (params[2].isEmpty()) {
      return;
    }

    Translator translator = Translation.getClient(new TranslatorOptions.Builder()
        .setSourceLanguage(params[1])
        .setTargetLanguage(params[0])
        .build());

    translator.downloadModelIfNeeded()
        .onSuccessTask(unused -> translator.translate(params[2]))
        .addOnSuccessListener(text -> {
          target.onText(text);
          target.onDone();
        })
        .addOnFailureListener(target::onError);
  }
}
