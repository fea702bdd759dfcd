// Stand-in for Google's datatransport WorkScheduler: only what the compiled-in upload code calls.
package app.jobs;

import runtime.TransportContext;

public interface WorkScheduler {
  void schedule(TransportContext transportContext, int attempt);
}
