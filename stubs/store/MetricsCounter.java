// Stand-in for Google's datatransport client-health metrics counter: only what the compiled-in upload code calls.
package store;

import metrics.LogEventDropped;

public interface MetricsCounter {
  void recordDroppedEvent(long count, LogEventDropped.Reason reason, String logSource);

  void resetMetrics();
}
