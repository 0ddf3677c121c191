package service.locator;

/**
 * Builder that ServiceLocator.getService calls once to create a missing service.
 */
public interface Factory<T> {
    T create();
}
