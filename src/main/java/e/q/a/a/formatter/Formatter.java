package e.q.a.a.formatter;

/**
 * An interface for formatting generic object into string.
 * 
 * @param <T> The type of the object to format.
 */
public interface Formatter<T> {
  /**
   * Formats an object.
   *
   * @param t The object to format.
   * @return String representation of the object.
   */
  public String format(T t);
}
