package app.sdk.crash.reader;

import java.io.File;

/**
 * The address-to-library lines of a crash log.
 */
public class LogStackSource extends StackSource {
    public LogStackSource(File file) {
        super(file);
    }
}
