// Stand-in for ML Kit's model download status report: only what ModelDownloadTask reads.
package telemetry;

import com.google.mlkit.common.sdkinternal.k_2;

public interface ModelDownloadInfo {
  String getTrackerId();

  k_2 getModelType();

  int getStatus();

  int getSubStatus();

  int getCode();

  boolean isDownloadComplete();
}
