package com.bytedance.crash.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the crash SDK's native helper library (JNI). No native library is loaded on the
 * JVM: the /proc dumps are copied in Java where the file exists, fd writes and the logcat and
 * malloc dumps do nothing, and opening a native fd fails with -1.
 */
public final class NativeTools {
    private static final NativeTools INSTANCE = new NativeTools();

    public static NativeTools h() {
        return INSTANCE;
    }

    /** Writes msg to a native file descriptor. */
    public void a(int fd, String msg) {
    }

    /** Dumps logcat to the first path and its errors to the second. */
    public void a(String logcatPath, String errPath) {
    }

    /** Copies the dump source file to the target. */
    public void b(String targetPath, String sourcePath) {
        copy(new File(sourcePath), new File(targetPath));
    }

    /** Dumps the thread list. */
    public void b(String path) {
        copy(new File("/proc/self/status"), new File(path));
    }

    /** Dumps the open file descriptors. */
    /** Open file descriptors of this process (the entries of /proc/self/fd), -1 when unreadable. */
    public int c() {
        String[] fds = new java.io.File("/proc/self/fd").list();
        return fds == null ? -1 : fds.length;
    }

    public void c(String path) {
        StringBuilder sb = new StringBuilder();
        File[] fds = new File("/proc/self/fd").listFiles();
        if (fds != null) {
            for (File fd : fds) {
                sb.append(fd.getName()).append('\n');
            }
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(sb.toString().getBytes());
        } catch (Throwable ignored) {
        }
    }

    /** Dumps malloc statistics. */
    public void e(String path) {
    }

    /** Dumps the memory maps. */
    public void f(String path) {
        copy(new File("/proc/self/maps"), new File(path));
    }

    /** Tells the native side the crash directory. */
    public void g(String dir) {
    }

    /** Dumps the memory info. */
    public void h(String path) {
        copy(new File("/proc/self/status"), new File(path));
    }

    /** Opens a native fd for writing; none can be opened here. */
    public int i(String path) {
        return -1;
    }

    private static void copy(File from, File to) {
        if (!from.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Throwable ignored) {
        }
    }
}
