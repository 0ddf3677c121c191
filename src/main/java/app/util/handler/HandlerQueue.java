/*
 * Lets callers post work before the thread's Looper exists. Callers must start thread themselves,
 * because the constructor only creates it. Until onLooperPrepared creates the Handler,
 * sendMessageAt stores each message with its target uptime in pendingMessages. The first task on
 * the new looper is a QueueDrainer, which sends frontMessages to the head of the queue and then
 * the pending messages at their recorded times. removeCallbacks clears matches from both buffers
 * and from the live Handler.
 */
package app.util.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import npth.util.NptUtils;
import app.diagnostics.util.DiagUtils;
import app.sdk.apm.match.Matcher2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handler thread that buffers messages until its looper is ready.
 */
public class HandlerQueue {

    /**
     * A null callback matches null entries and entries whose message has no callback; otherwise
     * the message's callback must equal the given one.
     */
    public static final Matcher2<PendingMessage, Runnable> ENTRY_FILTER = new Matcher2<PendingMessage, Runnable>() {
        @Override
        public boolean match(PendingMessage entry, Runnable callback) {
            if (callback == null) {
                return entry == null || entry.message == null || entry.message.getCallback() == null;
            }
            return entry != null && entry.message != null && callback.equals(entry.message.getCallback());
        }
    };
    /**
     * Applies the same rule as ENTRY_FILTER directly to a Message taken from frontMessages.
     */
    public static final Matcher2<Message, Runnable> MESSAGE_FILTER = new Matcher2<Message, Runnable>() {
        @Override
        public boolean match(Message message, Runnable callback) {
            if (callback == null) {
                return message == null || message.getCallback() == null;
            }
            return message != null && callback.equals(message.getCallback());
        }
    };

    public final Queue<PendingMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    public final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();

    /**
     * Guards the change of handler from null to set, so a message cannot be buffered after the
     * drainer has started.
     */
    public final Object lock = new Object();
    public final HandlerThread thread;
    /**
     * Volatile so the unlocked read in sendMessageAt sees the Handler once the looper thread has
     * created it.
     */
    public volatile Handler handler;

    public HandlerQueue(String name) {
        thread = new LooperThread(name);
    }

    public final Message obtainMessage(Runnable callback) {
        // Before the looper is ready the message gets a null target; Handler.sendMessageAtTime
        // sets the target when the message is finally sent.
        return Message.obtain(handler, callback);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        Message message = Message.obtain(handler, r);
        // Negative delays are clamped, so the target time is never before now; for example, a
        // delay of -50 at uptime 1000 gives 1000.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        long realTime = SystemClock.uptimeMillis() + delayMillis;
        return sendMessageAt(message, realTime);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        long realTime = SystemClock.uptimeMillis() + delayMillis;
        return sendMessageAt(msg, realTime);
    }

    public final boolean sendMessageAt(Message msg, long uptimeMillis) {
        // Double-checked: the unlocked read skips the lock once handler is set, and the locked
        // re-check stops a message from entering the buffer after the drainer was posted, where it
        // could be left unsent.
        if (handler == null) {
            // Looper not ready yet: buffer the message until the drainer sends it
            synchronized (lock) {
                if (handler == null) {
                    pendingMessages.add(new PendingMessage(msg, uptimeMillis));
                    // Reports success for a buffered message even though it has not reached any
                    // queue yet.
                    return true;
                }
            }
        }
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Skips both buffer scans when neither buffer holds anything.
        if (!pendingMessages.isEmpty() || !frontMessages.isEmpty()) {
            DiagUtils.removeMatching(pendingMessages, r, ENTRY_FILTER);
            DiagUtils.removeMatching(frontMessages, r, MESSAGE_FILTER);
        }
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Pairs a buffered message with the absolute SystemClock.uptimeMillis time it should be
     * delivered at.
     */
    public static class PendingMessage {
        public Message message;
        public long time;

        public PendingMessage(Message msg, long time) {
            this.message = msg;
            this.time = time;
        }
    }

    public class QueueDrainer implements Runnable {
        /**
         * Runs on the looper thread after handler is set, sending each message with
         * sendMessageAtFrontOfQueue.
         */
        public void flushFrontMessages() {
            while (!frontMessages.isEmpty()) {
                synchronized (lock) {
                    if (handler != null) {
                        handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                    }
                }
            }
        }

        public void flushDelayedMessages() {
            while (!pendingMessages.isEmpty()) {
                synchronized (lock) {
                    PendingMessage pending = pendingMessages.poll();
                    if (handler != null && pending != null) {
                        // A recorded time already in the past is delivered as soon as the queue
                        // reaches it.
                        handler.sendMessageAtTime(pending.message, pending.time);
                    }
                }
            }
        }

        @Override
        public void run() {
            // Front messages go first, then buffered ones, which the queue orders by their
            // recorded times.
            flushFrontMessages();
            flushDelayedMessages();
        }
    }

    public class LooperThread extends HandlerThread {
        public LooperThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (lock) {
                // The no-argument Handler binds to this thread's Looper; it is set under lock so
                // the re-check in sendMessageAt sees the change.
                handler = new Handler();
            }
            // The drainer is the first task on the new looper and moves both buffers into the real
            // queue.
            handler.post(new QueueDrainer());
            // Restart the loop whenever a message throws
            while (true) {
                try {
                    // onLooperPrepared never returns, so HandlerThread's own call to Looper.loop
                    // after it is never reached.
                    Looper.loop();
                } catch (Throwable e) {
                    // Each throwable is reported with the tag "apm_error" before the loop starts
                    // again.
                    NptUtils.ensureNotReached(e, "apm_error");
                }
            }
        }
    }
}
