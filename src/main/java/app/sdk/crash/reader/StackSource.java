package app.sdk.crash.reader;

import java.io.File;

/**
 * A file of stack lines.
 */
public class StackSource {
    public final File file;

    public StackSource(File file) {
        this.file = file;
    }
}
