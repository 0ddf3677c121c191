package app.sdk.crash.reader;

import java.io.File;

/**
 * Reads a saved meminfo dump: the number of entries.
 */
public class MemInfoReader {
    public final File file;

    public MemInfoReader(File file) {
        this.file = file;
    }

    public int read() {
        return LineCounter.count(file, "");
    }
}
