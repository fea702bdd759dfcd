// Stand-in for ML Kit's remote-model logging holder: the logger ModelDownloadTask writes to.
package telemetry;

import common.TaggedLogger;

public final class RemoteModelLogging {
  public static final TaggedLogger LOGGER = new TaggedLogger();

  private RemoteModelLogging() {}
}
