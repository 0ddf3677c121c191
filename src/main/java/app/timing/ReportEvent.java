package app.timing;

/**
 * Events the init scheduler reports through ExceptionReporter.
 */
public enum ReportEvent {
    ON_PERIOD_EXCEPTION
}
