package com.bytedance.android.alog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Alog SDK's file logger: appends each line to one file per day in its directory
 * (and echoes it to android.util.Log, as the SDK does in debug builds); a(..) lists the files
 * written within a time range.
 */
public class Alog {
    public final File dir;

    public Alog(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** Error line. */
    public void a(String tag, String msg) {
        write(Log.ERROR, "E", tag, msg);
    }

    /** Info line. */
    public void b(String tag, String msg) {
        write(Log.INFO, "I", tag, msg);
    }

    /** Warning line. */
    public void c(String tag, String msg) {
        write(Log.WARN, "W", tag, msg);
    }

    /** The log files last written between startMillis and endMillis. */
    public File[] a(String process, String unused, long startMillis, long endMillis) {
        List<File> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() >= startMillis && file.lastModified() <= endMillis) {
                    found.add(file);
                }
            }
        }
        return found.toArray(new File[0]);
    }

    /** Lines are written through at once, so nothing is pending. */
    public void flush() {
    }

    public synchronized void write(int priority, String level, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        Date now = new Date();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".alog");
        try (Writer out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
