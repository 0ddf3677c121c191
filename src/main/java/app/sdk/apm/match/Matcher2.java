package app.sdk.apm.match;

/**
 * Tells whether an element matches a value.
 */
public interface Matcher2<L, O> {
    boolean match(L element, O value);
}
