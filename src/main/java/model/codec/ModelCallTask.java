/*
 * A Callable that returns the value ContextValueLookup.INSTANCE finds for its owner's context,
 * looked up again on every call.
 */
package model.codec;

import java.util.concurrent.Callable;

import common.ContextValueLookup;

public final class ModelCallTask implements Callable {
    public final EventLogger owner;

    public ModelCallTask(EventLogger owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        EventLogger owner = this.owner;
        // Throws NullPointerException here if the task was built with a null owner.
        owner.getClass();
        return ContextValueLookup.INSTANCE.lookup(owner.context);
    }
}
