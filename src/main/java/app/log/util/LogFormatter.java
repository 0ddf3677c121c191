/*
 * Defines a printf-style sink interface and a default implementation that writes to Android Log at
 * info, warn or error level.
 */
package app.log.util;

import android.util.Log;

public class LogFormatter {
  public static FormatSink defaultSink = new FormatSink() {
    @Override public void info(String tag, String format, Object... args) {
      // Formats only when arguments are present, so a message like "100%" with no args is logged
      // verbatim instead of going through String.format. With args, a malformed pattern throws
      // from String.format.
      Log.i(tag, args != null && args.length != 0 ? String.format(format, args) : format);
    }

    @Override public void warn(String tag, String format, Object... args) {
      Log.w(tag, args != null && args.length != 0 ? String.format(format, args) : format);
    }

    @Override public void error(String tag, String format, Object... args) {
      Log.e(tag, args != null && args.length != 0 ? String.format(format, args) : format);
    }
  };

  /**
   * Each level receives the raw pattern and arguments, leaving the implementation to decide when
   * and whether to format.
   */
  public interface FormatSink {
    void info(final String tag, String format, Object... args);

    void warn(final String tag, String format, Object... args);

    void error(final String tag, String format, Object... args);
  }
}
