package app.platform.common.core.dispatch.store;

/**
 * Stand-in for the settings SDK's key/value storage interface.
 */
public interface Storage {
    void putString(String key, String value);

    String getString(String key);

    boolean contains(String key);

    void apply();
}
