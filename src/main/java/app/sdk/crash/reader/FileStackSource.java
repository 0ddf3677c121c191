package app.sdk.crash.reader;

import java.io.File;

/**
 * The stacks the native handler wrote.
 */
public class FileStackSource extends StackSource {
    public FileStackSource(File file) {
        super(file);
    }
}
