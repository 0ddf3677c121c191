package app.crash.schedule;

import android.os.Handler;

/**
 * A crash-reporter job run on the reporter's handler, first after delay, then every interval.
 */
public abstract class ScheduledTask implements Runnable {
    public final Handler handler;
    public final long delay;
    public final long interval;

    protected ScheduledTask(Handler handler, long delay, long interval) {
        this.handler = handler;
        this.delay = delay;
        this.interval = interval;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } finally {
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    }
}
