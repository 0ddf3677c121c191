/*
 * Keeps one process-wide manager that accepts tagged byte payloads into a bounded in-memory queue
 * and hands them to a LogSender task run by a TaskScheduler. The constructor builds the sender and
 * schedules it once. enqueue accepts a record only for a tag with an entry in loggers, and wakes
 * the sender when it is not inside run. The queue and the stopped flag are single objects shared
 * with the sender, and the queue's monitor guards both adding here and polling there.
 */
package app.logs;

import android.content.Context;

import app.scheduler.TaskScheduler;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogManager {
    public static LogManager Instance;

    /**
     * The first call creates the instance under the class lock; later calls return it and ignore
     * the context they pass.
     */
    public static LogManager getInstance(Context context){
        if(Instance == null){
            synchronized (LogManager.class){
                if(Instance == null){
                    Instance = new LogManager(context);
                }

            }
        }
        return Instance;
    }

    public LogManager(Context context){
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.appContext = context.getApplicationContext();
        this.loggers = new ConcurrentHashMap();
        // Field initializers have already run, so queue and stopped are non-null here, and the
        // sender gets these same two objects.
        this.worker = new LogSender(this.appContext, this, this.queue, this.stopped);
        LogSender sender = this.worker;
        TaskScheduler scheduler = sender.scheduler;
        if(scheduler != null){
            // Cancels any pending run of the sender before enqueuing it, the same pattern enqueue
            // uses to wake it.
            scheduler.cancelTask(sender);
            sender.scheduler.enqueue(sender);
        }

    }

    public boolean enqueue(String tag, byte[] data){
        if((this.worker!=null)&&(!this.stopped.get())){
            // Null or empty payloads and tags with no entry in loggers are refused with false.
            if((data != null) && (data.length>0) && (this.loggers.get(tag) != null)){
                synchronized (this.queue){
                    // Checked again under the lock because stop may be set between the first check
                    // and taking the lock.
                    if(this.stopped.get()){
                        return false;
                    }

                    // drop the oldest record when the queue is full
                    if(this.queue.size()>=2000){
                        // With 2000 records queued, the head is dropped, so the size is still 2000
                        // after the add.
                        this.queue.poll();
                    }

                    boolean flag = this.queue.add(new LogRecord(tag, data));
                    LogSender sender = this.worker;
                    // The sender is rescheduled only when it is not inside run.
                    if(!sender.running){
                        TaskScheduler scheduler = sender.scheduler;
                        if(scheduler != null){
                            scheduler.cancelTask(sender);
                            sender.scheduler.enqueue(sender);
                        }
                    }
                    return flag;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isStopped(){
        return this.stopped.get();
    }

    public final Context         appContext;
    /**
     * Maps a tag to its send target; both enqueue and the sender look targets up by record tag.
     */
    public final Map<String,LogTarget> loggers;
    public final LinkedList<LogRecord> queue = new LinkedList();
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final LogSender    worker;
}
