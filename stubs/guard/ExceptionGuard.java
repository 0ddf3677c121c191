package guard;

import android.app.Application;

import guard.model.StartType;

/**
 * Stand-in for the exception guard SDK, which swallows known system exceptions through plugins.
 * No plugins exist here: init creates the manager and start records how it was started.
 */
public final class ExceptionGuard {
    public static volatile ExceptionGuard manager;
    public final Application application;
    public StartType started;

    public ExceptionGuard(Application application) {
        this.application = application;
    }

    public static synchronized ExceptionGuard init(Application application) {
        if (manager == null) {
            manager = new ExceptionGuard(application);
        }
        return manager;
    }

    public void start(StartType type) {
        started = type;
    }
}
