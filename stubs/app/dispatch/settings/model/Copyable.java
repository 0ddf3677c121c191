package app.dispatch.settings.model;

/**
 * Stand-in for the settings SDK's interface of config models that copy themselves.
 */
public interface Copyable<T> {
    T copy();
}
