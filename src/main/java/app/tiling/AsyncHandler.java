/*
 * A Handler bound to the given Looper that can post runnables as asynchronous messages. On SDK
 * levels below 22 the constructor tries Message.setAsynchronous once and clears asyncEnabled if it
 * throws NoSuchMethodError. postAsync then marks each message asynchronous only while that public
 * flag is set.
 */
package app.tiling;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Enhancement of the default {@link Handler}.
 */
public class AsyncHandler extends Handler {

    /**
     * A flag whether to respect async process.
     */
    public boolean asyncEnabled;

    @SuppressLint("NewApi")
    public AsyncHandler(Looper looper) {
        super(looper);
        asyncEnabled = true;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (asyncEnabled && sdkVersion < 22) {
            Message msg = Message.obtain();
            try {
                // This is only a probe. The test message is recycled right after it and never
                // sent.
                msg.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                asyncEnabled = false;
            }
            msg.recycle();
        }
    }

    @SuppressLint("NewApi")
    public void postAsync(Runnable r) {
        Message msg = Message.obtain(this, r);
        if (asyncEnabled) {
            msg.setAsynchronous(true);
        }
        sendMessage(msg);
    }
}
