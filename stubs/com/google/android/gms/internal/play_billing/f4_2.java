// Stand-in for the shaded Guava ImmutableList that Play Billing keeps its product lists in.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public final class f4_2 extends AbstractList<Object> {
  private final ArrayList<Object> items;

  private f4_2(Collection<?> items) {
    this.items = new ArrayList<>(items);
  }

  /** An unmodifiable copy of items. */
  public static f4_2 o(Collection<?> items) {
    return new f4_2(items);
  }

  @Override
  public Object get(int index) {
    return items.get(index);
  }

  @Override
  public int size() {
    return items.size();
  }
}
