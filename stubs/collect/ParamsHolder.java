// Stand-in for the shaded Guava ImmutableList.of(x) that holds the chosen product's purchase params.
package collect;

import java.util.AbstractList;

public final class ParamsHolder<T> extends AbstractList<T> {
  private final T item;

  public ParamsHolder(T item) {
    this.item = item;
  }

  @Override
  public T get(int index) {
    if (index != 0) {
      throw new IndexOutOfBoundsException("Index: " + index + ", Size: 1");
    }
    return item;
  }

  @Override
  public int size() {
    return 1;
  }
}
