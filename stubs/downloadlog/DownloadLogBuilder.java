// Stand-in for ML Kit's model download log builder: the fields ModelDownloadTask fills.
package downloadlog;

import telemetry.ModelOptionsInfo;

public final class DownloadLogBuilder {
  public int status;
  public int subStatus;
  public long code;
  public ModelOptionsInfo modelOptions;
  public long durationMs;
}
