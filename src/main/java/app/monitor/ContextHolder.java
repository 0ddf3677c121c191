package app.monitor;

import android.content.Context;

import e.q.a.b.event.AccountManager;

/**
 * Holds only the Context passed in; this class overrides no AccountManager method.
 */
public final class ContextHolder implements AccountManager {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
