package app.util.common.system.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * 进程工具: the name of the running process and whether it is the app's main process (the one
 * named after the package).
 */
public final class ProcessUtils {
    private static volatile String processName;

    /**
     * The running process's name; the context may be null (before attachBaseContext), the name
     * then comes from the platform alone.
     */
    public static String getCurrentProcessName(Context context) {
        String name = processName;
        if (name != null) {
            return name;
        }
        name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if ((name == null || name.isEmpty()) && context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name != null && !name.isEmpty()) {
            processName = name;
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        String name = getCurrentProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
