/*
 * Creates one RecordManager per process on the first get, preferring the application context, and
 * builds its Record on a counter file inside PathUtils.getCrashDir; later calls return that
 * instance and ignore their context.
 */
package app.crash.record;

import android.content.Context;

import npth.util.PathUtils;

import java.io.File;

/**
 * Holds the process's launch-crash Record, under files/npth/launchCrashCount.
 */
public final class RecordManager {
    private static RecordManager instance;
    public final Record record;

    private RecordManager(Context context) {
        record = new Record(new File(PathUtils.getCrashDir(context), "launchCrashCount"));
    }

    public static synchronized RecordManager get(Context context) {
        if (instance == null) {
            instance = new RecordManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
