package app.sdk.crash.reader;

import java.io.File;

/**
 * Reads a saved /proc/cpuinfo: the number of processors.
 */
public class CpuInfoReader {
    public final String path;

    public CpuInfoReader(String path) {
        this.path = path;
    }

    public int read() {
        return LineCounter.count(new File(path), "processor");
    }
}
