// Stand-in for Google's datatransport SynchronizationException, which JobRunner catches.
package sync;

public class SynchronizationException extends RuntimeException {
}
