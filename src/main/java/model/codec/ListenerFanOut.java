/*
 * Sends each event to every EventSink in its list, in list order. The constructor adds one
 * ContextEventSink, built from the same context and options, only when options.isEnabled() is
 * true. Otherwise the list starts empty and send returns without doing anything.
 */
package model.codec;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerFanOut implements EventSink {
    public final ArrayList listeners;

    public ListenerFanOut(Context context, LoggingOptions options) {
        ArrayList arrayList = new ArrayList();
        this.listeners = arrayList;
        if (options.isEnabled()) {
            arrayList.add(new ContextEventSink(context, options));
        }
    }

    @Override
    public final void send(LoggedEvent event) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventSink) it.next()).send(event);
        }
    }
}
