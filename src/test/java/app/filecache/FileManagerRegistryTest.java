package app.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file caches the start registers: where a file is kept, and what the cleanup drops. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerRegistryTest {
    private static final long HOUR = 3600 * 1000L;
    private final FileManagerRegistry registry = FileManagerRegistry.INSTANCE;

    private static ManagedCache cache(String type) throws InterruptedException {
        // the file manager task runs off the main thread at start
        for (int i = 0; i < 200 && !FileManagerRegistry.managers.containsKey(type); i++) {
            Thread.sleep(10);
        }
        return (ManagedCache) FileManagerRegistry.managers.get(type);
    }

    private static File file(String name, long length) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    @Test
    public void cacheFilesAreStampedInTheirCacheAndOtherPathsAreLeftAlone() throws Exception {
        ManagedCache longTerm = cache(registry.getLongTermType());
        ManagedCache shortTerm = cache(registry.getShortTermType());
        // the settings' defaults: 20 MB for 7 days, 50 MB for 30 days
        assertEquals(new CacheConfig(registry.getShortTermType(), 20, 7 * 24), shortTerm.config);
        assertEquals(new CacheConfig(registry.getLongTermType(), 50, 30 * 24), longTerm.config);

        File image = file("images/q.png", 10);
        registry.getLRUCacheFile(image.getPath(), registry.getLongTermType());
        assertTrue(longTerm.store.getFiles().contains(image));
        File unknownType = file("files/a.bin", 10);
        registry.getLRUCacheFile(unknownType.getPath(), "NO_SUCH_CACHE");
        assertTrue(shortTerm.store.getFiles().contains(unknownType));
        File outside = new File("/tmp/not-a-cache-file");
        assertEquals(outside, registry.getLRUCacheFile(outside.getPath(), registry.getShortTermType()));
        assertFalse(shortTerm.store.getFiles().contains(outside));
    }

    @Test
    public void cleanupDropsFilesPastTheirAgeAndTheOldestPastTheSize() throws Exception {
        ManagedCache shortTerm = cache(registry.getShortTermType());
        long now = System.currentTimeMillis();
        File expired = file("files/expired", 10);
        File older = file("files/older", 15L << 20);
        File newer = file("files/newer", 10L << 20);
        shortTerm.store.setFileTime(expired, now - 8 * 24 * HOUR);
        shortTerm.store.setFileTime(older, now - 2 * HOUR);
        shortTerm.store.setFileTime(newer, now - HOUR);

        CleanupRunnable.INSTANCE.run();

        // 7 days is past; 25 MB is past 20 MB, so the older of the two big files goes
        assertEquals(Collections.singletonList(newer), shortTerm.store.getFiles());
        // the expired file and the older file dropped for the size are deleted by the same pass
        assertFalse(expired.exists());
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }
}
