package app.diagnose.core;

import android.content.Context;

import java.util.Hashtable;

import app.diagnose.core.filter.Filter;

/**
 * Stands in for the remote diagnosis SDK's engine: the context it runs in and its request filters
 * (by name). Nothing in the app starts a diagnosis, so neither is set.
 */
public final class Engine {
    private static final Engine INSTANCE = new Engine();

    public final Hashtable<String, Filter> filters = new Hashtable<>();
    public Context context;

    public static Engine getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
