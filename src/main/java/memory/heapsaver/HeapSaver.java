/*
 * Post-processes a saved heap dump in the background. shrink() checks a stored flag, then on a
 * named executor either zips the original dump (remote switch on) or trims it with
 * NptUtils.shrinkHprof and zips the result, then deletes the source. Results and progress live in
 * one SharedPreferences store that every method here shares, written with commit. deleteCache
 * resets most of that state and the temp directory. buildHeapDump and writeDumpInfo map a HeapDump
 * to and from JSON with matching keys.
 */
package memory.heapsaver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.memory.heap.HeapDump;

import app.apm.core.AppInfo;
import apm.prefs.SharedPrefs;
import common.text.Strings;
import memory.core.MemoryCore;
import memory.dump.HeapDumpStorage;
import memory.state.ShrinkState;
import memory.util.ExecutorHolder;
import memory.util.ExecutorHolder.NamedExecutor;
import memory.util.FileUtils;
import memory.util.Logger;
import npth.util.NptUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HeapSaver {
    public Context appContext;
    public boolean dumping;
    /**
     * Set only inside the background task once the size and version checks pass, and cleared when
     * the work ends; shrink() returns at once while it is true.
     */
    public volatile boolean shrinking = false;
    /**
     * When set, its currentTime stamps the output file names instead of the clock; deleteCache
     * sets it to null.
     */
    public volatile HeapDump heapDump;

    public HeapSaver(Context context) {
        appContext = context.getApplicationContext();
    }

    public static volatile HeapSaver instance;

    /**
     * Double-checked lazy singleton: the volatile field lets the unlocked check see a fully built
     * instance, and MemoryCore's config must already hold a context when this first runs.
     */
    public static HeapSaver getInstance() {
        if (instance == null) {
            synchronized (HeapSaver.class) {
                if (instance == null) {
                    instance = new HeapSaver(MemoryCore.getConfig().getContext());
                }
            }
        }
        return instance;
    }

    @SuppressLint("SimpleDateFormat")
    public void shrink() {
        if (shrinking) {
            return;
        }
        // A true hasShrink means a finished result is already recorded, so only ShrinkState is
        // reset; deleteCache does not clear this flag.
        if (getInstance().getPrefs().getBoolean("hasShrink", false)) {
            Logger.log("HeapSaver shrink hasShrinked");
            ShrinkState.reset();
            return;
        }
        ExecutorHolder.TaskExecutor executor = ExecutorHolder.executor;
        ((NamedExecutor) executor).execute(() -> {
            // Everything from here runs on the executor thread, so shrink() itself returns before
            // any file work starts.
            HeapDumpStorage heapDumpStorage = HeapDumpStorage.getInstance();
            if (!heapDumpStorage.isAvailable()) {
                return;
            }
            String updateVersionCode = getInstance().getUpdateVersionCode();
            // 30 << 20 is 31,457,280 bytes (30 MiB); a smaller dump or an empty stored version
            // code (the getter's default) skips processing and clears the cache instead.
            if (heapDumpStorage.heapDumpFile.length() > (30 << 20) && !TextUtils.isEmpty(updateVersionCode)) {
                shrinking = true;
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                String deviceId = AppInfo.header.optString("device_id");
                long currentTime = getInstance().heapDump != null ? getInstance().heapDump.currentTime
                        : System.currentTimeMillis();
                File originHprofFile = heapDumpStorage.heapDumpFile;
                // Strips the last extension, so "dump.jpg" becomes "dump"; a name with no dot
                // makes lastIndexOf return -1 and substring throw.
                String fileName = originHprofFile.getName()
                        .substring(0, originHprofFile.getName().lastIndexOf("."));
                boolean uploadOriginSw = NptUtils.isModuleSwitchOn("performance_modules", "memory", "memory_upload_origin");
                if (uploadOriginSw) {
                    compressOrigin(updateVersionCode, deviceId, currentTime, originHprofFile, fileName);
                } else {
                    realShrink(updateVersionCode, deviceId, currentTime, originHprofFile);
                }
                // Each path writes its output elsewhere, so the source dump is removed here if it
                // still exists; compressOrigin may already have moved it away.
                if (heapDumpStorage.heapDumpFile.exists()) {
                    heapDumpStorage.heapDumpFile.delete();
                }
                shrinking = false;
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                ShrinkState.reset();
            } else {
                Logger.log("HeapSaver shrink return deleteCache");
                getInstance().deleteCache();
            }
        }, "HeapSaver-shrink");
    }

    /**
     * Rebuilds a HeapDump from the keys writeDumpInfo writes; missing numeric keys read as 0,
     * isDebug as false and strings as empty.
     */
    public final HeapDump buildHeapDump(JSONObject jsonObject, File file) {
        HeapDump.b builder = HeapDump.newBuilder();
        builder.a(file);
        builder.j = jsonObject.optLong("currentTime");
        jsonObject.optLong("heapDumpFileSize");
        String referenceName = jsonObject.optString("referenceName");
        NptUtils.checkNotNullWithMessage(referenceName, "referenceName");
        builder.e_4 = referenceName;
        builder.a = jsonObject.optBoolean("isDebug");
        builder.g = jsonObject.optLong("gcDurationMs");
        builder.f_2 = jsonObject.optLong("watchDurationMs");
        builder.h = jsonObject.optLong("dumpDurationMs");
        builder.c = jsonObject.optString("shrinkFilePath");
        NptUtils.checkNotNullWithMessage(builder.b, "heapDumpFile");
        return new HeapDump(builder, null);
    }

    /**
     * heapDumpFileSize is the file's length at the moment of writing, 0 if the file no longer
     * exists.
     */
    public final void writeDumpInfo(HeapDump dump, JSONObject jsonObject) throws JSONException {
        jsonObject.put("heapDumpFilePath", dump.heapDumpFile.getPath());
        jsonObject.put("shrinkFilePath", dump.shrinkFilePath);
        jsonObject.put("heapDumpFileSize", dump.heapDumpFile.length());
        jsonObject.put("referenceName", dump.referenceName);
        jsonObject.put("isDebug", dump.isDebug);
        jsonObject.put("gcDurationMs", dump.gcDurationMs);
        jsonObject.put("watchDurationMs", dump.watchDurationMs);
        jsonObject.put("dumpDurationMs", dump.heapDumpDurationMs);
        jsonObject.put("currentTime", dump.currentTime);
    }

    public void realShrink(String version, String deviceId, long currentTime, File originHprofFile) {
        Logger.log("shrink begin with path %s, length %s ", originHprofFile.getPath(), originHprofFile.length());
        File shrinkedHprof = null;
        try {
            if (originHprofFile.exists()) {
                File haprofDir = HeapDumpStorage.getInstance().shrinkDir;
                shrinkedHprof = NptUtils.shrinkHprof(originHprofFile, new File(haprofDir, "dump.hprof"));
            }
        } catch (Throwable tr) {
            // The failure is reported and swallowed, leaving shrinkedHprof null so the cache is
            // cleared below.
            NptUtils.ensureNotReached(tr, "realShrink failed");
            tr.printStackTrace();
        }
        // Discard when trimming produced nothing, or when the result is under 30 MiB while
        // hprof_type is 2; e.g. a 12 MB result is dropped at type 2 but kept at the default 1.
        if (shrinkedHprof == null || (shrinkedHprof.length() < (30 << 20)
                && getInstance().getPrefs().getInt("hprof_type", 1) == 2)) {
            Logger.log("shrink failed deleteCache");
            getInstance().deleteCache();
        } else {
            Logger.log("shrink succeed");
            NptUtils.reportMemoryEvent("shrink_compress_begin");
            long beginTimeMillis = System.currentTimeMillis();
            File shrinkedHprofZip = new File(shrinkedHprof.getParentFile(), shrinkedHprof.getName()
                    .substring(0, shrinkedHprof.getName().lastIndexOf(".")) + ".zip");
            NptUtils.zipFileTo(shrinkedHprof, shrinkedHprofZip);
            if (shrinkedHprofZip.exists()) {
                shrinkedHprof.delete();
            }
            NptUtils.reportMemoryValue("shrink_compress_time", System.currentTimeMillis() - beginTimeMillis);
            NptUtils.reportMemoryEvent("shrink_compress_end");
            NptUtils.reportMemoryValue("shrink_compress_size", shrinkedHprofZip.length() / 1024);
            // Resulting name is <yyyy_MM_dd_HH_mm_ss>_<deviceId>_<version>_shrink.zip, with the
            // time taken from currentTime in the default time zone.
            String fileNewName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(
                    new Date(currentTime)) + "_" + deviceId + "_" + version + "_shrink" + ".zip";
            File compressFile = new File(shrinkedHprofZip.getParent(), fileNewName);
            if (shrinkedHprofZip.exists()) {
                shrinkedHprofZip.renameTo(compressFile);
            }
            getInstance().setHasShrink(true);
            getInstance().setLatestFilePath(compressFile.getAbsolutePath());
        }
    }

    /**
     * Zips the untrimmed dump: one whose path contains "jpg" is first moved to tempDir/dump.hprof,
     * the file that is zipped and then deleted; the zip goes to originDir and is recorded with
     * hprof_type 1.
     */
    public void compressOrigin(String version, String deviceId, long currentTime, File originHprofFile, String fileName) {
        //rename jpg hprof to .hprof
        File tmpHprofFile = new File(HeapDumpStorage.getInstance().tempDir, "dump.hprof");
        if (originHprofFile.getPath().contains("jpg")) {
            originHprofFile.renameTo(tmpHprofFile);
        }
        // The builder holds fileName with "dump" replaced by the formatted time, then "_", the
        // device id and "_"; Strings.appendTwoStrings combines it with the version and
        // "_origin.zip".
        File compressFile = new File(HeapDumpStorage.getInstance().originDir,
                Strings.appendTwoStrings(new StringBuilder()
                        .append(fileName.replace("dump", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                                .format(new Date(currentTime))))
                        .append("_").append(deviceId).append("_"), version, "_origin.zip"));
        NptUtils.reportMemoryEvent("origin_compress_begin");
        long beginTimeMillis = System.currentTimeMillis();
        NptUtils.zipFileTo(tmpHprofFile, compressFile);
        Logger.log("compress origin file succeed");
        NptUtils.reportMemoryValue("origin_compress_time", System.currentTimeMillis() - beginTimeMillis);
        NptUtils.reportMemoryEvent("origin_compress_end");
        NptUtils.reportMemoryValue("origin_compress_size", compressFile.length() / 1024);

        if (tmpHprofFile.exists()) {
            tmpHprofFile.delete();
        }
        // Type 1 is not the value 2 that realShrink checks, so a later trimmed result is not
        // dropped for size; deleteCache sets 0.
        getInstance().setHprofType(1);
        getInstance().setHasShrink(true);
        getInstance().setLatestFilePath(compressFile.getAbsolutePath());
    }

    public void clearFilePath() {
        getPrefs().edit().putString("filePath", "").commit();
    }

    /**
     * These setters use commit, which writes synchronously and returns once done; the lint
     * suppression allows commit over apply.
     */
    @SuppressLint("ApplySharedPref")
    public void setHprofType(int state) {
        getPrefs().edit().putInt("hprof_type", state).commit();
    }

    /**
     * Created lazily under this instance's lock; the store name adds the app id so each app id
     * gets its own file.
     */
    public volatile SharedPreferences prefs = null;

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = SharedPrefs.get(appContext, "MemoryWidgetSp" + AppInfo.getAppId());
                }
            }
        }
        return prefs;
    }

    @SuppressLint("ApplySharedPref")
    public void setUpdateVersionCode(String versionCode) {
        getPrefs().edit().putString("updateVersionCode", versionCode).commit();
    }

    public String getUpdateVersionCode() {
        return getPrefs().getString("updateVersionCode", "");
    }

    public long getCurrentTime() {
        return (getInstance().heapDump != null ? getInstance().heapDump.currentTime : System.currentTimeMillis());
    }

    /**
     * Runs on the executor, so callers return before anything is cleared: drops heapDump, deletes
     * tempDir, blanks filePath, latestFilePath and updateVersionCode and sets hprof_type 0;
     * hasShrink is left as it is.
     */
    public void deleteCache() {
        ExecutorHolder.TaskExecutor executor = ExecutorHolder.executor;
        ((NamedExecutor) executor).execute(() -> {
            heapDump = null;
            FileUtils.deleteRecursively(HeapDumpStorage.getInstance().tempDir);
            clearFilePath();
            getInstance().setLatestFilePath("");
            getInstance().setUpdateVersionCode("");
            getInstance().setHprofType(0);
        }, "HeapSaver-deleteCache");
    }

    @SuppressLint("ApplySharedPref")
    public void setLatestFilePath(String fileNewPath) {
        getPrefs().edit().putString("latestFilePath", fileNewPath).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setHasShrink(boolean hasShrink) {
        getPrefs().edit().putBoolean("hasShrink", hasShrink).commit();
    }
}
