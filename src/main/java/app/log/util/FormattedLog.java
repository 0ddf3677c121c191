/*
 * Static printf-style logging front that forwards to a replaceable FormatSink. It defaults to
 * LogFormatter's Android sink, and setting sink to null silently drops every message.
 */
package app.log.util;

public class FormattedLog {
  public static LogFormatter.FormatSink sink = LogFormatter.defaultSink;

  public static void info(String tag, String format, Object... args) {
    if (sink != null) {
      sink.info(tag, format, args);
    }
  }

  public static void error(String tag, String format, Object... args) {
    if (sink != null) {
      sink.error(tag, format, args);
    }
  }

  public static void warn(String tag, String format, Object... args) {
    if (sink != null) {
      sink.warn(tag, format, args);
    }
  }
}
