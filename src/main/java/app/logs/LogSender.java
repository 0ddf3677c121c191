/*
 * Runs as an IO task that, on each pass, moves one queued record into the persistent LogStore,
 * prunes old stored records at most every ten minutes, and then reads the next stored record after
 * a cursor and tries to send it through the target registered for its tag. The outcome goes back
 * to the store through markResult, and the pass reschedules itself after a fixed short delay when
 * it did work, or after delayMs otherwise. Between passes it keeps the lastSentId cursor, where -1
 * means restart and 0 means read from the beginning, the last prune time and a source index shared
 * by all targets.
 */
package app.logs;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import app.monitor.config.SendSettings;
import app.monitor.upload.UploadClient;
import app.scheduler.DefaultDispatchers;
import app.scheduler.Task;
import app.scheduler.TaskScheduler;
import app.scheduler.ThreadType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogSender implements Task {
    /**
     * Delay of 5000 ms before the next pass whenever a pass stored or read a record.
     */
    private static final long DEFAULT_EVENT_RETRY_INTERVAL = 5000L;
    /**
     * 120000 ms, two minutes, is both the cap on delayMs and the delay used when the gate refuses
     * or the cursor is reset.
     */
    private static final long MAX_RETRY_INTERVAL           = 120000L;
    /**
     * 600000 ms means prune scans are at least ten minutes apart.
     */
    private static final long PRUNE_SCAN_INTERVAL          = 600000L;
    /**
     * 864000000 ms is ten days, the age used for the prune call with a null tag.
     */
    private static final long STORE_RETENTION_INTERVAL     = 864000000L;

    public LogSender(Context context, LogManager manager, LinkedList<LogRecord> queue, AtomicBoolean stopped) {
        // lastScanTime 0 and cursor -1 make the first pass prune, since the time since 0 is far
        // above ten minutes.
        this.lastScanTime = 0;
        this.lastSentId = -1;
        this.delayMs = MAX_RETRY_INTERVAL;
        this.scheduler = DefaultDispatchers.getDefault();
        this.manager = manager;
        this.context = context;
        this.queue = queue;
        this.stopped = stopped;
        this.store = LogStore.open(this.context);
    }

    @Override
    public ThreadType threadType(){
        return ThreadType.IO;
    }

    /**
     * logger.send is called only when the payload is non-empty and both logger and source name are
     * present, and its result is returned; any missing input gives false without a call.
     */
    public final boolean trySend(final LogTarget logger, String sourceName, byte[] data) {
        if ((data != null) && (data.length > 0) && (logger != null) && (!TextUtils.isEmpty(sourceName)) && (logger.send(sourceName, data)))
            return true;
        return false;
    }

    public final boolean isStopped() {
        return this.stopped.get();
    }

    // moves one queued record into the store; returns whether more are queued
    public final boolean storeNext(){
        if (isStopped())
            return false;
        LogRecord next = null;
        boolean more = false;
        // Only the poll happens under the queue lock, so the database insert below does not block
        // enqueue.
        synchronized (this.queue) {
            if (isStopped()) {
                return false;
            }
            if (!this.queue.isEmpty())
                next = this.queue.poll();
            if (!this.queue.isEmpty()) {
                more = true;
            }
        }
        try {
            // A polled record is inserted; the store is trimmed when insert reports
            // Long.MAX_VALUE.
            if (next != null && this.store.insert(next.tag, next.data) >= Long.MAX_VALUE) {
                this.store.trim();
            }
        } catch (SQLiteFullException e) {
            // A full database trims the store instead of throwing out of run; the polled record is
            // not queued again.
            this.store.trim();
        }
        return more;
    }

    @Override
    public void run() {
        // While this is true, enqueue does not reschedule the sender.
        this.running = true;
        // set when the next pass should follow after the short interval
        boolean sendAgain = false;
        if (isStopped()) {
            this.running = false;
            return;
        }
        boolean stored = storeNext();
        if (isStopped()) {
            this.running = false;
            return;
        }
        long throttleMs = 0L;
        if (!isStopped()) {
            // Pruning runs only when the cursor is negative and over ten minutes have passed since
            // the last scan; the cursor is then set to 0 so reading restarts at the beginning.
            if ((this.lastSentId < 0) && (System.currentTimeMillis() - lastScanTime > PRUNE_SCAN_INTERVAL)) {
                this.lastSentId = 0;
                if (!isStopped()) {
                    Map<String, LogTarget> targets = this.manager.loggers;
                    if ((targets != null) && (!targets.isEmpty())) {
                        for (String key : targets.keySet()) {
                            if (isStopped())
                                break;
                            LogTarget target = targets.get(key);
                            if (target != null)
                                if ((target.provider != null)) {
                                    SendSettings.getMaxRetryCount();
                                    // Each tag whose target has a provider is pruned with
                                    // 604800000 ms, seven days, before the ten-day call with a
                                    // null tag.
                                    this.store.prune(key, 604800000L);
                                }

                        }
                    }
                    this.store.prune(null, STORE_RETENTION_INTERVAL);
                }
                lastScanTime = System.currentTimeMillis();
            }
            // When the gate refuses, nothing is read or sent and the next pass waits two minutes;
            // LogUtil's default gate always refuses.
            if (!LogUtil.gate.allow(this.context)) {
                delayMs = MAX_RETRY_INTERVAL;
            } else {
                LogRecord record = this.store.nextAfter(this.lastSentId);
                if (record == null) {
                    // A zero cursor with maxSeq 0 sets delayMs to 0, so at the end nothing is
                    // rescheduled unless a record was stored, and the sender waits for enqueue to
                    // wake it. Otherwise the cursor passed the last record and goes back to -1 for
                    // the next pass; example: cursor 40 with nothing after it gives -1, and the
                    // next pass reads from the start again.
                    if (this.lastSentId == 0L && this.store.maxSeq(null) == 0L) {
                        delayMs = 0L;
                    } else {
                        if (this.lastSentId == -1L) {
                            delayMs = MAX_RETRY_INTERVAL;
                        }
                        this.lastSentId = -1L;
                    }
                } else {
                    // The do-while(false) lets each break leave the record unmarked while the
                    // cursor has still moved past it, so the record is only seen again after the
                    // cursor restarts.
                    do {
                        // The cursor moves to this record's seq, or up by one if seq is not
                        // above it, so each record read advances it.
                        if (this.lastSentId < record.seq) {
                            this.lastSentId = record.seq;
                        } else {
                            this.lastSentId += 1;
                        }
                        // A record with lastTime -999 is passed over without sending or marking.
                        if (record.lastTime != -999L) {
                            byte[] data = record.data;
                            boolean empty;
                            LogTarget logger;
                            LogTarget.Options owner;
                            boolean success;
                            if (data != null && record.data.length > 0) {
                                empty = false;
                                logger = this.manager.loggers.get(record.tag);
                                if (logger == null)
                                    break;
                                LogTarget.Provider provider = logger.provider;
                                if (provider == null)
                                    break;
                                LogTarget.Listener listener = logger.listener;
                                long nowMs = System.currentTimeMillis();
                                // The provider is used through UploadClient.TargetOptions for the
                                // retry interval, the URLs and update.
                                owner = (UploadClient.TargetOptions) provider;
                                long interval = owner.getRetryInterval();
                                success = false;
                                // when sending is skipped the record counts as sent
                                boolean skipSend = false;
                                if (listener != null) {
                                    UploadClient.TargetListener callback = (UploadClient.TargetListener) listener;
                                    // When sending is skipped, no throttle check or lastSendTime
                                    // stamp happens.
                                    if (SendSettings.isSendSkipped()) {
                                        success = true;
                                        skipSend = true;
                                    } else {
                                        UploadClient config = callback.client;
                                        if (config.throttleEnabled) {
                                            // The throttle is the larger of minInterval and
                                            // sendInterval, raised to serverInterval if not above
                                            // it; example: 2000, 5000 and 8000 give 8000, so a
                                            // send within 8000 ms of lastSendTime is deferred.
                                            // With throttling off the throttle stays 0 and never
                                            // defers.
                                            throttleMs = config.minInterval > config.sendInterval ? config.minInterval : config.sendInterval;
                                            if (throttleMs <= config.serverInterval) {
                                                throttleMs = config.serverInterval;
                                            }
                                        }
                                        if (throttleMs > 0L && nowMs - logger.lastSendTime < throttleMs)
                                            break;
                                        // Stamped before sending, so a failed attempt also starts
                                        // the throttle window.
                                        logger.lastSendTime = System.currentTimeMillis();
                                    }
                                }
                                if (!skipSend) {
                                    // The retry wait grows linearly; example: interval 10000 and 3
                                    // retries defer the record until 30000 ms after sentTime.
                                    if (interval > 0L && record.retries > 0 && nowMs - record.sentTime < interval * record.retries)
                                        break;
                                    String lastSource = logger.lastSource;
                                    List<String> sourceUrls = owner.getUrls();
                                    if (sourceUrls == null)
                                        break;

                                    // A primary URL, when set, is always used. Otherwise a
                                    // remembered source is reused and forgotten on failure, or,
                                    // with none remembered, one is picked by sourceIndex and
                                    // remembered on success. Example: three URLs, sourceIndex 2
                                    // and rotateHosts give 3, which is out of range, so index 0 is
                                    // used. An empty list throws inside the try and leaves success
                                    // false.
                                    try {
                                        String primaryUrl = owner.getPrimaryUrl();
                                        if (!TextUtils.isEmpty(primaryUrl)) {
                                            success = trySend(logger, primaryUrl, record.data);
                                        } else if (TextUtils.isEmpty(lastSource)) {
                                            if (listener != null && ((UploadClient.TargetListener) listener).client.rotateHosts) {
                                                this.sourceIndex += 1;
                                            }
                                            if (sourceUrls.size() <= this.sourceIndex || this.sourceIndex < 0) {
                                                this.sourceIndex = 0;
                                            }
                                            lastSource = sourceUrls.get(this.sourceIndex);
                                            success = trySend(logger, lastSource, record.data);
                                            if (success) {
                                                logger.lastSource = lastSource;
                                            }
                                        } else {
                                            success = trySend(logger, lastSource, record.data);
                                            if (!success) {
                                                logger.lastSource = "";
                                            }
                                        }
                                    } catch (Throwable e) {
                                        String str = "send log exception: " + e;
                                    }
                                }
                            } else {
                                empty = true;
                                logger = null;
                                owner = null;
                                success = false;
                            }
                            // After stop, no result is written back to the store.
                            if (!isStopped()) {
                                if (empty) {
                                    // An empty payload is marked as a success with zero age and
                                    // retries so it is not read again.
                                    this.store.markResult(record.seq, true, 0L, 0);
                                } else {
                                    owner.update();
                                    long nextDelay;
                                    if (this.store.markResult(record.seq, success, 604800000L, SendSettings.getMaxRetryCount())) {
                                        // Backoff is the retry setting in seconds times 1000 times
                                        // retries plus one, capped at two minutes; example: 30 s
                                        // and 2 retries give 90000 ms, while 4 retries give
                                        // 150000, which is capped to 120000. A zero backoff keeps
                                        // the previous delayMs before the cap.
                                        long backoff = (long) (SendSettings.getRetryIntervalSeconds() * 1000) * (record.retries + 1);
                                        if (backoff > 0L) {
                                            delayMs = backoff;
                                        }
                                        nextDelay = Math.min(MAX_RETRY_INTERVAL, delayMs);
                                    } else {
                                        // When markResult returns false, the next idle delay is
                                        // two minutes.
                                        nextDelay = MAX_RETRY_INTERVAL;
                                    }
                                    delayMs = nextDelay;
                                    logger.onSendFinished();
                                }
                            }
                        }
                    } while (false);
                    // Set whenever a record was read, including records left by a break, so the
                    // next pass comes after 5000 ms.
                    sendAgain = true;
                }
            }
        }
        if (!isStopped()) {
            if (sendAgain || stored) {
                if (this.scheduler != null) {
                    this.scheduler.cancelTask(this);
                    this.scheduler.enqueueDelayed(this, DEFAULT_EVENT_RETRY_INTERVAL);
                }
            } else if (this.scheduler != null) {
                // A delayMs of 0 leaves the sender unscheduled until enqueue wakes it.
                if (this.delayMs != 0L) {
                    if (this.scheduler != null) {
                        this.scheduler.cancelTask(this);
                        this.scheduler.enqueueDelayed(this, this.delayMs);
                    }
                }
            }
        }
        // Cleared only at the end of every path that gets past the early stop checks, so enqueue
        // does not reschedule during a pass.
        this.running = false;
    }

    public boolean running;
    public final Context context;
    public LogManager manager;
    public TaskScheduler scheduler;
    public final LinkedList<LogRecord> queue;
    public final AtomicBoolean stopped;
    public final LogStore store;
    public long delayMs;
    public long lastScanTime;
    /**
     * Sequence number of the last record read; -1 and 0 have the meanings tied to pruning and
     * restarting above.
     */
    public long lastSentId;
    /**
     * One index shared by every target, used only when rotating among a target's URLs.
     */
    public int sourceIndex;
}
