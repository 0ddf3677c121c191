/*
 * Mutable static trace settings plus flush and sample timestamps, with tracing on by default.
 */
package app.trace;

public final class TraceConfig {
  public static boolean traceEnabled = true;
  public static boolean pendingFlush;
  public static long lastFlushTime;
  public static long lastSampleTime;
  public static boolean initialized;

  public static final TraceConfig INSTANCE = new TraceConfig();
}
