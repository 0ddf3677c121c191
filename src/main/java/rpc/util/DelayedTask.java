/*
 * Runnable that, when run, posts a Message built from what and arg1 (arg2 is always 0) to its
 * handler, and that can be cancelled before it fires. A non-persistent task drops its handler
 * after running or being cancelled, so it sends at most once, while a persistent task keeps the
 * handler and can run again. Cancelling only removes a pending post when delayMillis is positive,
 * and repeated cancel calls do nothing.
 */
package rpc.util;

import android.os.Handler;

public class DelayedTask implements Runnable {
    public Handler handler;
    public long delayMillis;
    public int what, arg1;
    public boolean persistent;
    public boolean cancelled;

    public DelayedTask(Handler handler, long delayMillis, int what, int arg1, boolean persistent) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.what = what;
        this.arg1 = arg1;
        this.persistent = persistent;
    }

    public void cancel() {
        if (!cancelled) {
            if (this.delayMillis > 0L && this.handler != null) this.handler.removeCallbacks(this);
            cancelled = true;

            if (!persistent) {//回收指针
                handler = null;
            }
        }
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.obtainMessage(this.what, this.arg1, 0).sendToTarget();
        }

        if (!persistent) {//回收指针
            handler = null;
        }
    }
}
