package e.q.a.a.formatter.throwable;

import app.base.android.helper.AppInfoHelper;
import e.q.a.a.formatter.Formatter;

/**
 * Returns a message that describes the thrown object.
 */
public class ThrowableFormatter implements Formatter {
  /** Construct a new ThrowableFormatter. */
  public ThrowableFormatter() {
  }

  /**
   * Returns a message that describes the thrown object.
   */
  @Override
  public String format(Object msg) {
    // A non-Throwable argument throws ClassCastException; the wording comes from AppInfoHelper.
    return AppInfoHelper.describeThrowable((Throwable)msg);
  }
}
