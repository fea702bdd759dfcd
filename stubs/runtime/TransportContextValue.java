// Stand-in for Google's datatransport generated TransportContext value class.
package runtime;

import events.Priority;

/**
 * Lacks the generated class's value-based equals and hashCode.
 */
public final class TransportContextValue extends TransportContext {
  private final String backendName;
  private final Priority priority;

  public TransportContextValue(String backendName, Priority priority) {
    this.backendName = backendName;
    this.priority = priority;
  }

  @Override
  public String getBackendName() {
    return backendName;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }
}
