package com.bytedance.android.alog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Alog SDK's file logger: appends each line to one file per day in its directory
 * (and echoes it to android.util.Log, as the SDK does in debug builds); a(..) lists the day files
 * of a time range.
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

    /** The day files whose day overlaps startMillis..endMillis. */
    public File[] a(String process, String unused, long startMillis, long endMillis) {
        List<File> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    Date day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(file.getName().replace(".alog", ""));
                    Calendar next = Calendar.getInstance();
                    next.setTime(day);
                    next.add(Calendar.DATE, 1);
                    if (day.getTime() <= endMillis && next.getTimeInMillis() > startMillis) {
                        found.add(file);
                    }
                } catch (ParseException notADayFile) {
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
