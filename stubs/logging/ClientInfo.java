// Stand-in for Google's datatransport CCT ClientInfo that a LogRequest carries: a value type only.
package logging;

public abstract class ClientInfo {
}
