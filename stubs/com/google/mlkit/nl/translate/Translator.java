// Stand-in for ML Kit's on-device Translator: translates with Debian's apertium, answering with play-services Tasks.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A language pair is apertium's mode named by the two languages' three-letter codes, e.g. en to es
 * is "eng-spa". The work runs on one background thread, so results come in the order asked for;
 * the Tasks call their listeners on the main thread.
 */
public final class Translator {
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "apertium");
    thread.setDaemon(true);
    return thread;
  });

  /** The pairs apertium has, read once from "apertium -l". */
  private static Set<String> installedPairs;

  private final TranslatorOptions options;

  Translator(TranslatorOptions options) {
    this.options = options;
  }

  /** Succeeds when apertium has this pair; fails the Task otherwise. */
  public Task<Void> downloadModelIfNeeded() {
    return run(() -> {
      if (installedPairs == null) {
        installedPairs = new HashSet<>(Arrays.asList(apertium("", "-l").trim().split("\\s+")));
      }
      if (!installedPairs.contains(pair())) {
        throw new IOException("No translation model for " + pair());
      }
      return null;
    });
  }

  public Task<String> translate(String text) {
    return run(() -> apertium(text, "-u", pair()).trim());
  }

  private String pair() {
    return code(options.sourceLanguage) + "-" + code(options.targetLanguage);
  }

  private static String code(String language) {
    return new Locale(language).getISO3Language();
  }

  private static String apertium(String input, String... args) throws IOException, InterruptedException {
    String[] command = new String[args.length + 1];
    command[0] = "apertium";
    System.arraycopy(args, 0, command, 1, args.length);
    Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    try (OutputStream stdin = process.getOutputStream()) {
      stdin.write(input.getBytes(StandardCharsets.UTF_8));
    }
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (process.waitFor() != 0) {
      throw new IOException("apertium " + String.join(" ", args) + " failed");
    }
    return output;
  }

  private static <T> Task<T> run(Callable<T> work) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    WORKER.execute(() -> {
      try {
        source.setResult(work.call());
      } catch (Exception e) {
        source.setException(e);
      }
    });
    return source.getTask();
  }
}
