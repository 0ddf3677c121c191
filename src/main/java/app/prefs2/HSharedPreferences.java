package app.prefs2;

/**
 * A preferences store read and written by key with values of any of the stored types (boolean,
 * int, long, float, String); SpDelegate binds a property to one key of it.
 */
public interface HSharedPreferences {
    /** The value under key, or defaultValue when absent; its type follows defaultValue's. */
    Object get(String key, Object defaultValue);

    void put(String key, Object value);
}
