/*
 * Wraps an Android Context so it can be passed wherever an AppContext is expected.
 */
package app.monitor;

import android.content.Context;

import e.q.a.b.event.AppContext;

public final class ContextHolder implements AppContext {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
