// Stand-in for Google's datatransport TransportContext: the backend and priority an upload goes to.
package runtime;

import events.Priority;

public abstract class TransportContext {
  public abstract String getBackendName();

  public abstract Priority getPriority();
}
