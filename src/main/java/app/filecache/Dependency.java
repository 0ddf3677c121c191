package app.filecache;

/**
 * Logging hook supplied to init. Callers cast it to FileManagerDependImpl.
 */
public interface Dependency {
}
