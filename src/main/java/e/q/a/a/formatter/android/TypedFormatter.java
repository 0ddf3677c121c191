package e.q.a.a.formatter.android;

import e.q.a.a.formatter.Formatter;

/**
 * An interface for formatting generic object into string.
 *
 * @param <T> The type of the object to format.
 */
public interface TypedFormatter<T> extends Formatter<T> {
}
