// Stand-in for Guava's ImmutableList as ModelListIterator reads it: size and get only.
package model.codec;

public interface IndexedList<E> {
  int size();

  E get(int index);
}
