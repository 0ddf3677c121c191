package memory.util;

import java.io.File;

/**
 * File helpers of the heap-dump module.
 */
public final class FileUtils {
    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
