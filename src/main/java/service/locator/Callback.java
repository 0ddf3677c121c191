package service.locator;

/**
 * Receiver that ServiceLocator.putService hands a newly registered instance to.
 */
public interface Callback<T> {
    void deliver(T value);
}
