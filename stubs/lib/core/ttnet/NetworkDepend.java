package lib.core.ttnet;

/**
 * Stand-in for the TTNet SDK's interface through which the app hands it a context and settings.
 */
public interface NetworkDepend {
}
