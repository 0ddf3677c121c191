package parse.errors;

/**
 * Stand-in for the outside math engine's parse error listener: the engine reports each error
 * here instead of throwing it.
 */
public interface ErrorListener {
    void onError(Throwable throwable);
}
