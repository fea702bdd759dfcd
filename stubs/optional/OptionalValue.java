// Stand-in for ML Kit's shaded Guava Optional: only what ModelDownloadTask calls.
package optional;

public interface OptionalValue<T> {
  boolean isPresent();

  T get();
}
