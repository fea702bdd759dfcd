// Stand-in for ML Kit's model download time store: only what ModelDownloadTask calls.
package com.google.mlkit.common.sdkinternal;

import remotemodel.DownloadableModel;

public interface l_2 {
  long e(DownloadableModel model);

  long f(DownloadableModel model);

  void g(DownloadableModel model, long endMs);
}
