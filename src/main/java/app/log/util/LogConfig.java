/*
 * Global static switches: debug mode starts off and logging starts on.
 */
package app.log.util;

public class LogConfig {
  public static boolean debugMode = false;
  public static boolean logEnabled = true;
}
