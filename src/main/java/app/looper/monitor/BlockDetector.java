package app.looper.monitor;

import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import npth.util.NptUtils;

/**
 * Times each main-looper dispatch (LooperMonitor's begin and end lines) against a threshold. Once
 * a dispatch has run for the threshold, the main thread's stack is taken; a block is handed to the
 * listener at the dispatch's end, or, with reportWhileBlocked (an ANR), as soon as the threshold
 * passes.
 */
public class BlockDetector extends ToggleSwitch {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "block-detector");
        t.setDaemon(true);
        return t;
    });

    public interface Listener {
        void onBlock(String message, long durationMs, String stack);
    }

    public final long thresholdMs;
    public final boolean reportWhileBlocked;
    private final Listener listener;
    private volatile long startNanos;
    private volatile String message;
    private volatile String stack;
    private ScheduledFuture<?> pending;

    public BlockDetector(long thresholdMs, boolean reportWhileBlocked, Listener listener) {
        this.thresholdMs = thresholdMs;
        this.reportWhileBlocked = reportWhileBlocked;
        this.listener = listener;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void start(String msgInfo) {
        super.start(msgInfo);
        message = msgInfo;
        stack = null;
        startNanos = System.nanoTime();
        pending = TIMER.schedule(this::onThreshold, thresholdMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop(String msgInfo) {
        super.stop(msgInfo);
        pending.cancel(false);
        long duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        if (!reportWhileBlocked && stack != null && duration >= thresholdMs) {
            listener.onBlock(message, duration, stack);
        }
    }

    private void onThreshold() {
        stack = NptUtils.stackToString(Looper.getMainLooper().getThread().getStackTrace());
        if (reportWhileBlocked) {
            listener.onBlock(message, thresholdMs, stack);
        }
    }
}
