// Stand-in for Guava's UnmodifiableListIterator, the base of ModelListIterator: it refuses changes.
package model.codec;

import java.util.ListIterator;

public abstract class BaseListIterator<E> implements ListIterator<E> {
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }
}
