// Stand-in for Google's datatransport CCT LogEvent that a LogRequest carries: a value type only.
package logging;

public abstract class LogEvent {
}
