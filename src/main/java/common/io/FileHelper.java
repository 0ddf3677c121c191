package common.io;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    /** The same file under its absolute path, so caches keyed by path see one entry. */
    public static File normalize(File file) {
        return file.getAbsoluteFile();
    }
}
