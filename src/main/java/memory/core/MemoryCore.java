/*
 * Holds the heap-dump module's shared state: one instance carrying a listener and a force flag,
 * plus a static Config built from the application context the first time it is asked for. The
 * listener and flag are volatile, so a value set on one thread is seen by others. The listener
 * starts as a no-op, so calling onShrinkStart before any listener is set does nothing.
 */
package memory.core;

import android.content.Context;

import app.base.BaseApplication;

/**
 * The heap-dump module's state: its config (context), the listener told about shrinking, and
 * whether memory events are forced on.
 */
public final class MemoryCore {
    private static final MemoryCore INSTANCE = new MemoryCore();
    private static Config config;
    public volatile Listener listener = () -> { };
    public volatile boolean forceEnabled;

    public static MemoryCore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that first calls racing on several threads build a single Config.
     */
    public static synchronized Config getConfig() {
        if (config == null) {
            config = new Config(BaseApplication.companion.getInstance());
        }
        return config;
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isForceEnabled() {
        return forceEnabled;
    }

    public static final class Config {
        private final Context context;

        public Config(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public interface Listener {
        void onShrinkStart();
    }
}
