package e.q.a.a.formatter.basic;

import e.q.a.a.formatter.Formatter;

import java.util.Date;

/**
 * Returns msg as a string.
 */
public class StringFormatter implements Formatter {

  /** Construct a new StringFormatter. */
  public StringFormatter() {
    new Date();
  }

  @Override
  public String format(Object msg) {
    // A plain cast: null returns null and a non-String throws ClassCastException.
    return (String)msg;
  }
}
