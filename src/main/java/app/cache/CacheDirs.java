/*
 * Resolves file locations under the application's cache directory and creates its subdirectories.
 * Each CacheType holds a directory path and a value that FileManagerRegistry receives.
 * getCacheFile joins a type's directory with a file name and asks the registry for an LRU cache
 * file. createTempFile asks the registry for a uniquely named file under the temp subdirectory.
 * The static initializer runs when the class is first loaded and reads BaseApplication's instance,
 * so that instance must exist by then.
 */
package app.cache;

import app.base.BaseApplication;
import app.filecache.FileManagerRegistry;
import common.text.Strings;
import java.io.File;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

/**
 * App 缓存类目 以及工具方法
 */
public final class CacheDirs {

    /**
     * Created before the static block runs, so CacheType constants and the static block can call
     * getCacheDirPath through it.
     */
    public static final CacheDirs INSTANCE = new CacheDirs();

    /**
     * Assigned once in the static block as the cache directory plus "temp" and a trailing
     * separator.
     */
    public final static String tempDirPath;

    public final File getImageFile(String fileName) {
        if (fileName == null) {
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            throw null;
        }
        // A null suffix makes getCacheFile fall back to IMAGE's own value.
        return getCacheFile(CacheDirs.CacheType.IMAGE, fileName, null);
    }

    public final TempFile createTempFile(String suffix) {
        if (suffix == null) {
            Intrinsics.checkParameterIsNotNull(suffix, "suffix");
            throw null;
        }
        // The random UUID keeps two calls with the same suffix from sharing a path, e.g. suffix
        // "a.jpg" gives cacheDir/temp/<uuid>_a.jpg.
        app.filecache.TempFile tempFile = FileManagerRegistry.INSTANCE.getTempFile(getCacheDirPath() + File.separator + "temp" + File.separator + UUID.randomUUID() + "_" + suffix);
        return new TempFile(tempFile.file);
    }

    public final File getCacheFile(CacheType cacheType, String fileName, String suffix) {
        // dirPath already ends with a separator, and another one is added before fileName.
        String path = Strings.appendTwoStrings(new StringBuilder().append(cacheType.dirPath), File.separator, fileName);

        // An explicit suffix overrides the type's value; only null selects cacheType.suffix.
        return FileManagerRegistry.INSTANCE.getLRUCacheFile(path, suffix != null ? suffix : cacheType.suffix);
    }

    public final String getCacheDirPath() {
        File cacheDir = BaseApplication.companion.getInstance().getCacheDir();
        Intrinsics.checkExpressionValueIsNotNull(cacheDir, "BaseApplication.instance.cacheDir");
        String absolutePath = cacheDir.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "BaseApplication.instance.cacheDir.absolutePath");

        return absolutePath;
    }

    public enum CacheType {
        /**
         * Paths are computed once, when the enum is initialized, from the cache directory at that
         * moment.
         */
        IMAGE(CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "images" + File.separator, FileManagerRegistry.INSTANCE.getLongTermType()),
        AUDIO(CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "audios" + File.separator, FileManagerRegistry.INSTANCE.getLongTermType()),
        VIDEO(CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "videos" + File.separator, FileManagerRegistry.INSTANCE.getLongTermType()),
        PDF(CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "pdfs" + File.separator, FileManagerRegistry.INSTANCE.getLongTermType()),
        DEFAULT(CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "files" + File.separator, FileManagerRegistry.INSTANCE.getShortTermType());

        public final String dirPath;
        public final String suffix;

        CacheType(String dirPath, String suffix) {
            this.dirPath = dirPath;
            this.suffix = suffix;
        }
    }

    static {
        final String videoDir = CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "videos" + File.separator;
        final String wsDir = CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "videos" + File.separator + "ws" + File.separator;
        tempDirPath = INSTANCE.getCacheDirPath() + File.separator + "temp" + File.separator;

        //init 预创建文件夹
        CacheType[] values = app.cache.CacheDirs.CacheType.values();
        // Creates each type's directory up front, so files handed out later have an existing
        // parent folder.
        for (CacheType cacheType : values) {
            new File(cacheType.dirPath).mkdirs();
        }
        new File(tempDirPath).mkdirs();

    }
}
