// Stand-in for Google's datatransport SynchronizationGuard: only what the compiled-in upload code calls.
package sync;

public interface SynchronizationGuard {
  Object runCriticalSection(CriticalSection criticalSection);

  interface CriticalSection {
    Object execute();
  }
}
