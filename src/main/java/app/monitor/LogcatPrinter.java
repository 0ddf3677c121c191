/*
 * Writes log lines to the app Logger at a level chosen by their numeric priority, and reports a
 * fixed sample rate of 0.1.
 */
package app.monitor;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import app.filecache.Dependency;

public final class LogcatPrinter implements Dependency {
    public final Context context;

    public void log(int priority, String str, String str2) {
        // Priorities 3 to 6 match android.util.Log's DEBUG, INFO, WARN and ERROR; any other
        // priority is dropped.
        if (priority == 3) {
            Logger.d(str, str2);
        } else if (priority == 4) {
            Logger.i(str, str2);
        } else if (priority == 5) {
            Logger.w(str, str2);
        } else if (priority == 6) {
            Logger.e(str, str2);
        }
    }

    public LogcatPrinter(Context context) {
        this.context = context;
    }

    public float getSampleRate() {
        return 0.1F;
    }
}
