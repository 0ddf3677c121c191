package app.sdk.crash.reader;

import java.io.File;

/**
 * Reads a saved thread list: the number of threads, one a line.
 */
public class ThreadInfoReader {
    public final File file;

    public ThreadInfoReader(File file) {
        this.file = file;
    }

    public int read() {
        return LineCounter.count(file, "");
    }
}
