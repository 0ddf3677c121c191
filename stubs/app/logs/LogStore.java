package app.logs;

import android.content.Context;

/**
 * Stand-in for the APM SDK's log database (queued logs by tag, with send results): the SDK's log
 * upload is not rebuilt here, so nothing is stored and there is never a record to send.
 */
public final class LogStore {
    private static final LogStore INSTANCE = new LogStore();

    public static LogStore open(Context context) {
        return INSTANCE;
    }

    public long insert(String tag, byte[] data) {
        return 0L;
    }

    public void trim() {
    }

    public void prune(String tag, long maxAgeMs) {
    }

    public LogRecord nextAfter(long seq) {
        return null;
    }

    public long maxSeq(String tag) {
        return 0L;
    }

    /** Returns whether the record is kept for a retry. */
    public boolean markResult(long seq, boolean success, long maxAgeMs, int maxRetries) {
        return false;
    }
}
