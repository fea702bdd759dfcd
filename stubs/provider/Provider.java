// Stand-in for the javax.inject Provider the compiled-in upload code uses.
package provider;

public interface Provider<T> {
  T get();
}
