/*
 * Logging interface with five levels, where each message arrives as separate string parts for the
 * implementation to combine.
 */
package app.log.util;

public interface LogSink {

    void info(final String tag, String... msgParts);

    void verbose(final String tag, String... msgParts);

    void warn(final String tag, String... msgParts);

    void error(final String tag, String... msgParts);

    void debug(final String tag, String... msgParts);
}
