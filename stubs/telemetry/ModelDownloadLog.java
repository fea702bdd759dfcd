// Stand-in for ML Kit's model download log entry: the values of the DownloadLogBuilder it is made from.
package telemetry;

import downloadlog.DownloadLogBuilder;

public final class ModelDownloadLog {
  public final int status;
  public final int subStatus;
  public final long code;
  public final ModelOptionsInfo modelOptions;
  public final long durationMs;

  public ModelDownloadLog(DownloadLogBuilder builder) {
    this.status = builder.status;
    this.subStatus = builder.subStatus;
    this.code = builder.code;
    this.modelOptions = builder.modelOptions;
    this.durationMs = builder.durationMs;
  }
}
