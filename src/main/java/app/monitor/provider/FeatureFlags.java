/*
 * Static bit-flag set: setFlag turns the given mask bits on or off in flags, and isFlagSet tests
 * them.
 */
package app.monitor.provider;

import android.content.SharedPreferences;

public class FeatureFlags {
    public static SharedPreferences prefs;
    public static long flagMask = 16408L;
    public static int flags;

    public static void setFlag(int i, boolean z) {
        // Example: with flags 0b0101, setFlag(0b0100, false) leaves 0b0001; setFlag(0b0010, true)
        // then gives 0b0011.
        flags = z ? i | flags : (~i) & flags;
    }

    /**
     * With a multi-bit mask, this returns true if any one of those bits is set.
     */
    public static boolean isFlagSet(int i) {
        return (flags & i) != 0;
    }
}
