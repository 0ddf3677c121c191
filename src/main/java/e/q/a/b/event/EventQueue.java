/*
 * Buffers events in one lazily created queue per process and hands them to AccountManager in
 * batches. add appends under the queue's lock, drops the oldest entry once the size limit is
 * passed, and reports each drop. flush runs a TaskExecutor that prepares AccountManager, takes and
 * clears a snapshot of the queue, then reports the events in order.
 */
package e.q.a.b.event;

import app.kit.util.concurrent.task.TaskExecutor;

import java.util.LinkedList;

import org.json.JSONObject;

public class EventQueue {
    public final LinkedList<QueuedEvent> queue = new LinkedList<QueuedEvent>();
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built instance to other threads.
     */
    public static volatile EventQueue instance;

    public static EventQueue getInstance() {
        if (instance == null) {
            synchronized (EventQueue.class) {
                if (instance == null) {
                    instance = new EventQueue();
                }
            }
        }
        return instance;
    }

    public void flush() {
        new TaskExecutor(false) {
            @Override
            public void run() {
                super.run();
                AccountManager.prepare();
                try {
                    // Events are copied and cleared under the lock, then reported outside it, so
                    // add is not blocked while sending; events added meanwhile wait for the next
                    // flush.
                    LinkedList<QueuedEvent> flush = new LinkedList<QueuedEvent>();
                    synchronized (queue) {
                        flush.addAll(queue);
                        queue.clear();
                    }
                    while (!flush.isEmpty()) {
                        QueuedEvent event = flush.poll();
                        AccountManager.reportEvent(event.name,
                                event.tag,
                                event.value,
                                event.startTime,
                                event.endTime,
                                event.success,
                                event.extra);
                    }
                } catch (Throwable e) {
                    // A throw ends the loop, and any events left in the snapshot are not put back
                    // into queue.
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    public void add(String name, String tag, String value, long durationMs, long endTimestamp, boolean success, JSONObject segmentation) {
        synchronized (queue) {
            // drop the oldest event once the queue is full
            if (queue.size() > 200) {
                // Because the check is size > 200, the queue holds at most 201 events: with 201
                // queued, add removes the head, which is the oldest, and appends.
                queue.poll();
                AccountManager.onEventDropped(1);
            }
            queue.add(new QueuedEvent(name, tag, value, durationMs, endTimestamp, success, segmentation));
        }
    }

    public class QueuedEvent {
        public String name;
        public String tag;
        public String value;
        public long startTime;
        public long endTime;
        public boolean success;
        public JSONObject extra;

        public QueuedEvent(String name, String tag, String value, long startTime, long endTime, boolean success,
                    JSONObject extra) {
            this.name = name;
            this.tag = tag;
            this.value = value;
            this.startTime = startTime;
            this.endTime = endTime;
            this.success = success;
            this.extra = extra;
        }
    }
}
