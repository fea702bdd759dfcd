/*
 * Walks an IndexedList in both directions with a cursor that sits between elements. index is the
 * position of the element next would return, from 0 up to size. size is read once in the
 * constructor, so every bounds check uses the length the list had then.
 */
package model.codec;

import java.util.NoSuchElementException;

public final class ModelListIterator extends BaseListIterator {
    public final IndexedList items;
    public int index;
    public final int size;

    public ModelListIterator(IndexedList list, int startIndex) {
        super();
        int size = list.size();
        // startIndex is checked against the list's size before any field is assigned.
        IndexChecks.checkPositionIndex(startIndex, size);
        this.size = size;
        this.index = startIndex;
        this.items = list;
    }

    public final boolean canAdvance() {
        return this.index < this.size;
    }

    public final boolean canRetreat() {
        return this.index > 0;
    }

    /**
     * Returns the element at the cursor, then moves right; from index 2 it returns get(2) and
     * leaves index at 3.
     */
    public final Object advance() {
        if (canAdvance()) {
            int i = this.index;
            this.index = i + 1;
            return this.items.get(i);
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Moves left first, then returns that element; from index 3 it returns get(2) and leaves index
     * at 2, so next followed by previous yields the same element twice.
     */
    public final Object retreat() {
        if (canRetreat()) {
            int i = this.index - 1;
            this.index = i;
            return this.items.get(i);
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final boolean hasNext() {
        return canAdvance();
    }

    @Override
    public final boolean hasPrevious() {
        return canRetreat();
    }

    @Override
    public final Object next() {
        return advance();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        return retreat();
    }

    @Override
    public final int previousIndex() {
        // Gives -1 when the cursor is at the start.
        return this.index - 1;
    }
}
