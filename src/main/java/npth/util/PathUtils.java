package npth.util;

import android.content.Context;

import app.crash.AppInfoHolder;

import java.io.File;

/**
 * Where the crash reporter keeps its files: <files>/npth, one folder per session or crash id.
 */
public final class PathUtils {
    /** The app's private files folder, under which npth/ lies. */
    public static File getDataDir(Context context) {
        return context.getFilesDir();
    }

    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), "npth");
    }

    public static File getSessionDir(Context context, String sessionId) {
        return new File(getCrashDir(context), sessionId);
    }

    public static File resolveSubPath(Context context, String idName) {
        return new File(getCrashDir(context), idName);
    }

    /** The saved /proc/cpuinfo of a crash. */
    public static String getProcPath(String idName) {
        return new File(resolveSubPath(AppInfoHolder.context, idName), "cpuinfo.txt").getPath();
    }

    public static File withSuffix(File file, String suffix) {
        return new File(file.getPath() + suffix);
    }

    public static File getDumpSourceFile(String sessionId) {
        return new File(getSessionDir(AppInfoHolder.context, sessionId), "native.dmp");
    }

    public static File getDumpTargetFile(String sessionId) {
        return new File(getSessionDir(AppInfoHolder.context, sessionId), "dump.txt");
    }
}
