package app.filecache;

/**
 * Logging hook supplied to init. Callers cast it to LogcatPrinter.
 */
public interface Dependency {
}
