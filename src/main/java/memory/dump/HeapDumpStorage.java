package memory.dump;

import java.io.File;

import memory.core.MemoryCore;

/**
 * Where heap dumps live: the dump itself and the folders for shrunk, temporary and original
 * archives, under <files>/memory.
 */
public final class HeapDumpStorage {
    private static HeapDumpStorage instance;
    public final File dumpDir;
    public final File shrinkDir;
    public final File tempDir;
    public final File originDir;
    public final File heapDumpFile;

    private HeapDumpStorage(File root) {
        dumpDir = new File(root, "dump");
        shrinkDir = new File(root, "shrink");
        tempDir = new File(root, "temp");
        originDir = new File(root, "origin");
        heapDumpFile = new File(dumpDir, "dump.hprof");
        for (File dir : new File[] {dumpDir, shrinkDir, tempDir, originDir}) {
            dir.mkdirs();
        }
    }

    public static synchronized HeapDumpStorage getInstance() {
        if (instance == null) {
            instance = new HeapDumpStorage(new File(MemoryCore.getConfig().getContext().getFilesDir(), "memory"));
        }
        return instance;
    }

    /** True when a dump is waiting to be processed. */
    public boolean isAvailable() {
        return heapDumpFile.exists();
    }
}
