/*
 * Four static flags, all false until other code assigns them.
 */
package app.lifecycle;

public class FeatureFlags {
    public static boolean enabled;
    public static boolean debugEnabled;
    public static boolean miuiChecked;
    public static boolean isMiui;
}
