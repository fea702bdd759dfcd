// Stand-in for Google's datatransport Clock: only what the compiled-in upload code calls.
package time;

public interface Clock {
  long getTime();
}
