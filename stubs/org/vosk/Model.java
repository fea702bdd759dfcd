// Stand-in for the Vosk speech model (org.vosk.Model): a model folder; Recognizer does the recognition with Debian's pocketsphinx.
package org.vosk;

import java.io.File;
import java.io.IOException;

public class Model {
  /** Fails as Vosk does when the folder is missing. */
  public Model(String path) throws IOException {
    if (!new File(path).isDirectory()) {
      throw new IOException("Failed to create a model");
    }
  }
}
