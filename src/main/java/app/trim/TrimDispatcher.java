/*
 * Keeps a static ListenerList of trim listeners shared by all callers, and hands each TrimType
 * passed to dispatchTrim to every registered listener. addListener ignores null.
 */
package app.trim;

import memory.trim.TrimListener;
import memory.trim.TrimListenerRegistry;
import memory.trim.TrimType;
import util.collection.ListenerList;

import kotlin.jvm.internal.Intrinsics;

public final class TrimDispatcher implements TrimListenerRegistry {
    public static final TrimDispatcher instance = new TrimDispatcher();
    public static final ListenerList<TrimListener> listeners = new ListenerList<>();

    @Override
    public void addListener(TrimListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void dispatchTrim(TrimType trimType) {
        if (trimType == null) {
            Intrinsics.checkParameterIsNotNull(trimType, "trimType");
            throw null;
        }
        // Listeners run on the calling thread in list order, and an exception from one stops the
        // rest.
        for (TrimListener it : listeners) {
            it.onTrim(trimType);
        }

    }
}
