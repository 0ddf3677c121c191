/*
 * Creates threads named prefix-N in one thread group; each sets its Android thread priority before
 * running its task, and none is marked daemon.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import common.text.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every factory and used only by factories given an empty tag, so the first becomes
     * "Auto-1" and names its threads "Auto-1-1", "Auto-1-2".
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final int priority;
    public final AtomicInteger threadNumber;

    public NamedThreadFactory(String factoryTag, int priority) {
        if (factoryTag == null) {
            Intrinsics.checkParameterIsNotNull(factoryTag, "factoryTag");
            throw null;
        }
        this.priority = priority;
        this.threadNumber = new AtomicInteger(1);
        SecurityManager s = System.getSecurityManager();
        this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = factoryTag.length() > 0 ? factoryTag : Strings.newBuilder("Auto-").append(poolNumber.getAndIncrement()).toString();
    }

    @SuppressLint({"NewThread"})
    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        if (r == null) {
            Intrinsics.checkParameterIsNotNull(r, "r");
            throw null;
        }
        Thread t = new Thread(this.group, () -> {
            // Runs on the new thread, so the priority applies to that thread and not to the
            // caller.
            Process.setThreadPriority(this.priority);
            r.run();
        }, this.namePrefix + "-" + this.threadNumber.getAndIncrement(), 0);
        // A new thread inherits daemon status from the creating thread, so this resets it.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        return t;
    }
}
