// Stand-in for ML Kit's tagged logger: only the call ModelDownloadTask makes; nothing is written.
package common;

public final class TaggedLogger {
  public void log(String tag, String message) {}
}
