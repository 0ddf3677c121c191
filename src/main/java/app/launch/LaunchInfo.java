package app.launch;

/**
 * The tag under which the cold launch time is reported; null when no launch report is wanted.
 */
public final class LaunchInfo {
    public static String launchReportTag;
}
