// Stand-in for Google's datatransport CCT QosTier that a LogRequest carries: a value type only.
package logging;

public enum QosTier {
}
