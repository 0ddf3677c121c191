/*
 * Central entry point for the file caches. init stores the context and logging dependency, reads
 * size and age limits from IAppSettings, registers a short-term and a long-term ManagedCache and
 * schedules CleanupRunnable. After that, getLRUCacheFile stamps a file's time in its cache and
 * getTempFile hands paths to TempFileManager, but only for paths under the app's cache or files
 * directory; other paths are wrapped and returned without touching any cache. State lives in
 * static fields shared by all callers, and INSTANCE is the object through which the methods are
 * called.
 */
package app.filecache;

import android.content.Context;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.fenrozo.commonbusiness.settings.IAppSettings;

import app.monitor.LogcatPrinter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registry of file caches keyed by type, plus the cleanup scheduler. init must run first. Until
 * then, getDepend, isInAppDir, getLRUCacheFile and getTempFile throw.
 */
public final class FileManagerRegistry {
    /**
     * Keyed by CacheConfig.key; insertion order is kept, so cleanup visits the short-term cache
     * before the long-term one.
     */
    public static final Map<String, CacheStrategy> managers = new LinkedHashMap();
    public static final FileManagerRegistry INSTANCE = new FileManagerRegistry();
    /**
     * One worker thread, so cleanup passes run one after another.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Both are set only by init; the methods that read them throw if init has not run.
     */
    public static Context context;
    public static Dependency depend;
    /**
     * These mutable keys are read when init registers the caches and when getLRUCacheFile falls
     * back, so changing shortTermType after init makes the fallback look up a key no cache was
     * registered under.
     */
    public static String longTermType = "LONG_TERM_FILE_MANAGER";
    public static String shortTermType = "SHORT_TERM_FILE_MANAGER";

    public final String getLongTermType() {
        return longTermType;
    }

    public final String getShortTermType() {
        return shortTermType;
    }

    public final Dependency getDepend() {
        Dependency currentDepend = depend;
        if (currentDepend == null) {
            Intrinsics.throwUninitializedPropertyAccessException("depend");
            throw null;
        }
        return currentDepend;
    }

    public final void registerManager(CacheConfig cacheConfig) {
        // Duplicate keys are rejected, so a second init call throws here on the short-term cache,
        // after context and depend have already been replaced and before any new cleanup is
        // scheduled.
        if (!managers.containsKey(cacheConfig.key)) {
            managers.put(cacheConfig.key, new ManagedCache(cacheConfig));
            return;
        }
        throw new RuntimeException("FileManager of type " + cacheConfig.key + " already exists!");
    }

    public final void init(Context context, Dependency depend) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (depend == null) {
            Intrinsics.checkParameterIsNotNull(depend, "depend");
            throw null;
        }
        FileManagerRegistry.context = context;
        FileManagerRegistry.depend = depend;

        // The settings object is fetched again before each of the four reads below; each fetch
        // throws IllegalArgumentException when IAppSettings extends neither ISettings nor
        // ILocalSettings.
        e.a.o.a.b.e_2.a();
        Object shortSizeSettings;
        if (ISettings.class.isAssignableFrom(IAppSettings.class)) {
            shortSizeSettings = e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        } else {
            if (!ILocalSettings.class.isAssignableFrom(IAppSettings.class)) {
                throw new IllegalArgumentException("tClass\u5fc5\u987b\u662fISettings\u6216ILocalSettings\u7684\u5b50\u7c7b");
            }
            shortSizeSettings = e.a.o.a.b.e_2.e_4.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        }
        long shortTermMaxSize = ((IAppSettings) shortSizeSettings).fileManagerSettings().getShortSize();

        e.a.o.a.b.e_2.a();
        Object shortAgeSettings;
        if (ISettings.class.isAssignableFrom(IAppSettings.class)) {
            shortAgeSettings = e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        } else {
            if (!ILocalSettings.class.isAssignableFrom(IAppSettings.class)) {
                throw new IllegalArgumentException("tClass\u5fc5\u987b\u662fISettings\u6216ILocalSettings\u7684\u5b50\u7c7b");
            }
            shortAgeSettings = e.a.o.a.b.e_2.e_4.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        }
        // days converted to hours
        int shortTermMaxAge = ((IAppSettings) shortAgeSettings).fileManagerSettings().getShortAge() * 24;
        // Sizes are passed through unchanged, so the settings values are taken as megabytes.
        INSTANCE.registerManager(new CacheConfig(shortTermType, shortTermMaxSize, shortTermMaxAge));

        e.a.o.a.b.e_2.a();
        Object longSizeSettings;
        if (ISettings.class.isAssignableFrom(IAppSettings.class)) {
            longSizeSettings = e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        } else {
            if (!ILocalSettings.class.isAssignableFrom(IAppSettings.class)) {
                throw new IllegalArgumentException("tClass\u5fc5\u987b\u662fISettings\u6216ILocalSettings\u7684\u5b50\u7c7b");
            }
            longSizeSettings = e.a.o.a.b.e_2.e_4.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        }
        long longTermMaxSize = ((IAppSettings) longSizeSettings).fileManagerSettings().getLongSize();

        e.a.o.a.b.e_2.a();
        Object longAgeSettings;
        if (ISettings.class.isAssignableFrom(IAppSettings.class)) {
            longAgeSettings = e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        } else {
            if (!ILocalSettings.class.isAssignableFrom(IAppSettings.class)) {
                throw new IllegalArgumentException("tClass\u5fc5\u987b\u662fISettings\u6216ILocalSettings\u7684\u5b50\u7c7b");
            }
            longAgeSettings = e.a.o.a.b.e_2.e_4.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        }
        // days converted to hours
        int longTermMaxAge = ((IAppSettings) longAgeSettings).fileManagerSettings().getLongAge() * 24;
        INSTANCE.registerManager(new CacheConfig(longTermType, longTermMaxSize, longTermMaxAge));

        Dependency currentDepend = FileManagerRegistry.depend;
        if (currentDepend == null) {
            Intrinsics.throwUninitializedPropertyAccessException("depend");
            throw null;
        }
        // cleanup interval in minutes, 3 minutes when not positive
        Float intervalMinutes = ((LogcatPrinter) currentDepend).getSampleRate();
        // NaN also fails the greater-than-zero test, so it takes the default as well.
        if (!(intervalMinutes.floatValue() > 0)) {
            intervalMinutes = null;
        }
        // A rate of 0.5 gives 0.5*60*1000 = 30000 ms between runs; any fraction left after
        // multiplying is dropped by the long cast.
        long period = (long) ((intervalMinutes != null ? intervalMinutes.floatValue() : 3.0F) * 60 * 1000);
        // The first pass starts 10 seconds after init, then repeats at the fixed period on the
        // single scheduler thread.
        scheduler.scheduleAtFixedRate(CleanupRunnable.INSTANCE, 10000L, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns a File for the path in every case; for app-directory paths it also calls
     * TempFileManager.removeTempFile on it and passes the current time to the chosen cache store's
     * setFileTime.
     */
    public final File getLRUCacheFile(String absolutePath, String managerType) {
        if (absolutePath == null) {
            Intrinsics.checkParameterIsNotNull(absolutePath, "absolutePath");
            throw null;
        }
        if (managerType == null) {
            Intrinsics.checkParameterIsNotNull(managerType, "managerType");
            throw null;
        }
        File file = new File(absolutePath);
        if (INSTANCE.isInAppDir(absolutePath)) {
            TempFileManager.instance.removeTempFile(file);
            // An unknown managerType falls back to the short-term cache; the null check only
            // matters when that cache is missing too, and then no time is set.
            CacheStrategy cacheStrategy = managers.get(managerType);
            if (cacheStrategy == null) {
                cacheStrategy = managers.get(shortTermType);
            }
            if (cacheStrategy != null) {
                ((ManagedCache) cacheStrategy).store.setFileTime(file, System.currentTimeMillis());
            }
            Dependency currentDepend = depend;
            if (currentDepend == null) {
                Intrinsics.throwUninitializedPropertyAccessException("depend");
                throw null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getLRUCacheFile path = ").append(file.getAbsolutePath()).append(", managerType = ").append(managerType);
            ((LogcatPrinter) currentDepend).log(4, "LegendFileManager", sb.toString());
        }
        return file;
    }

    /**
     * True when the path starts with the absolute path of the app's cache directory or, failing
     * that, its files directory. The match is a raw string prefix with no normalization of the
     * path, and init must have set the context.
     */
    public final boolean isInAppDir(String path) {
        Context currentContext = context;
        if (currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        File cacheDir = currentContext.getCacheDir();
        Intrinsics.checkExpressionValueIsNotNull(cacheDir, "context.cacheDir");
        String cacheDirPath = cacheDir.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(cacheDirPath, "context.cacheDir.absolutePath");
        if (!path.startsWith(cacheDirPath)) {
            Context filesContext = context;
            if (filesContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            File filesDir = filesContext.getFilesDir();
            Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
            String filesDirPath = filesDir.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(filesDirPath, "context.filesDir.absolutePath");
            return path.startsWith(filesDirPath);
        }
        return true;
    }

    /**
     * Only app-directory paths are logged and passed to TempFileManager.trackTempFile, whose
     * TempFile is returned; any other path gets a new TempFile that is not passed to
     * trackTempFile.
     */
    public final TempFile getTempFile(String absolutePath) {
        if (absolutePath == null) {
            Intrinsics.checkParameterIsNotNull(absolutePath, "absolutePath");
            throw null;
        }
        File file = new File(absolutePath);
        if (INSTANCE.isInAppDir(absolutePath)) {
            Dependency currentDepend = depend;
            if (currentDepend == null) {
                Intrinsics.throwUninitializedPropertyAccessException("depend");
                throw null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getTempFile path = ").append(file.getAbsolutePath());
            ((LogcatPrinter) currentDepend).log(4, "LegendFileManager", sb.toString());
            return TempFileManager.instance.trackTempFile(file);
        }
        return new TempFile(file);
    }
}
