// Stand-in for the Vosk recognizer (org.vosk.Recognizer): hands the audio on to Debian's pocketsphinx and answers in Vosk's JSON.
package org.vosk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Takes 16-bit little-endian mono PCM. The audio is cut into 50 ms frames; a frame whose RMS level
 * is above SPEECH_LEVEL counts as speech. An utterance ends after 0.4 s of silence that follows
 * speech, after 5 s without any speech, or at 20 s; acceptWaveForm then decodes it with
 * pocketsphinx_continuous (default en-us model) and returns true.
 */
public class Recognizer {
  private static final double SPEECH_LEVEL = 300;
  private static final int TRAILING_FRAMES = 8, SILENT_FRAMES = 100, MAX_FRAMES = 400;
  /** Without a pause, the partial result is decoded again after each second of new speech. */
  private static final int PARTIAL_FRAMES = 20;

  private final int sampleRate;
  private final int frameSamples;
  private final ByteArrayOutputStream utterance = new ByteArrayOutputStream();
  private double frameEnergy;
  private int frameFill, frames, silentRun, speechFrames, decodedSpeechFrames;
  private String text = "", partial = "";

  public Recognizer(Model model, float sampleRate) throws IOException {
    if (model == null) {
      throw new IOException("Failed to create a recognizer");
    }
    this.sampleRate = (int) sampleRate;
    this.frameSamples = this.sampleRate / 20;
  }

  public boolean acceptWaveForm(byte[] data, int len) {
    utterance.write(data, 0, len);
    for (int i = 0; i + 1 < len; i += 2) {
      int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
      frameEnergy += (double) sample * sample;
      if (++frameFill == frameSamples) {
        boolean speech = Math.sqrt(frameEnergy / frameSamples) > SPEECH_LEVEL;
        speechFrames += speech ? 1 : 0;
        silentRun = speech ? 0 : silentRun + 1;
        frames++;
        frameEnergy = 0;
        frameFill = 0;
      }
    }
    boolean ended = speechFrames > 0
        ? silentRun >= TRAILING_FRAMES || frames >= MAX_FRAMES
        : frames >= SILENT_FRAMES;
    if (!ended) {
      return false;
    }
    text = speechFrames > 0 ? decode(utterance.toByteArray()) : "";
    reset();
    return true;
  }

  /** The text of the utterance that acceptWaveForm ended last. */
  public String getResult() {
    return "{\n  \"text\" : \"" + text + "\"\n}";
  }

  /** The text so far of the current utterance, decoded again at each pause after new speech. */
  public String getPartialResult() {
    if (speechFrames > decodedSpeechFrames
        && (silentRun > 0 || speechFrames - decodedSpeechFrames >= PARTIAL_FRAMES)) {
      partial = decode(utterance.toByteArray());
      decodedSpeechFrames = speechFrames;
    }
    return "{\n  \"partial\" : \"" + partial + "\"\n}";
  }

  public void close() {
    reset();
  }

  private void reset() {
    utterance.reset();
    frameEnergy = 0;
    frameFill = frames = silentRun = speechFrames = decodedSpeechFrames = 0;
    partial = "";
  }

  private String decode(byte[] audio) {
    try {
      File raw = File.createTempFile("utterance", ".raw");
      try {
        Files.write(raw.toPath(), audio);
        Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.getPath(),
            "-samprate", String.valueOf(sampleRate), "-logfn", "/dev/null")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        // pocketsphinx prints one line per utterance it finds in the audio.
        return out.trim().replaceAll("\\s+", " ");
      } finally {
        raw.delete();
      }
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("pocketsphinx failed", e);
    }
  }
}
