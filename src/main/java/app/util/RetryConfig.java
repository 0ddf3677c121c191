/*
 * Holds a mutable, process-wide maximum attempt count, three by default.
 */
package app.util;

public class RetryConfig {
    public static int maxAttempts = 3;
}
