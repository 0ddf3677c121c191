package app.crash.record;

import java.io.File;

/**
 * The launch-crash counter: how many launches in a row crashed, kept in a file.
 */
public final class Record {
    public int count;
    private final File countFile;

    public Record(File countFile) {
        this.countFile = countFile;
    }

    public File getCountFile() {
        return countFile;
    }
}
