package app.sdk.crash.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Counts the lines of a dump file that start with a prefix ("" counts every non-empty line);
 * a missing or unreadable file counts -1.
 */
class LineCounter {
    static int count(File file, String prefix) {
        if (file == null || !file.exists()) {
            return -1;
        }
        int n = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && line.startsWith(prefix)) {
                    n++;
                }
            }
        } catch (Throwable t) {
            return -1;
        }
        return n;
    }
}
