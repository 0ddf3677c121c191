package app.logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the APM SDK's log database: the queued log records by tag, in store order (seq),
 * with their send attempts, in one SQLite table (database apm_logs.db).
 */
public final class LogStore extends SQLiteOpenHelper {
    private static LogStore instance;

    private LogStore(Context context) {
        super(context, "apm_logs.db", null, 1);
    }

    public static synchronized LogStore open(Context context) {
        if (instance == null) {
            instance = new LogStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE logs (seq INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, data BLOB,"
                + " time INTEGER, sent_time INTEGER, retries INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the record's seq. */
    public long insert(String tag, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());
        values.put("sent_time", 0L);
        values.put("retries", 0);
        return getWritableDatabase().insert("logs", null, values);
    }

    /** Drops the older half of the records. */
    public void trim() {
        getWritableDatabase().execSQL("DELETE FROM logs WHERE seq IN (SELECT seq FROM logs ORDER BY seq"
                + " LIMIT (SELECT COUNT(*) / 2 FROM logs))");
    }

    /** Deletes the records of tag (of every tag when null) stored more than maxAgeMs ago. */
    public void prune(String tag, long maxAgeMs) {
        String before = String.valueOf(System.currentTimeMillis() - maxAgeMs);
        if (tag == null) {
            getWritableDatabase().delete("logs", "time < ?", new String[]{before});
        } else {
            getWritableDatabase().delete("logs", "tag = ? AND time < ?", new String[]{tag, before});
        }
    }

    /** The first record after seq, or null. */
    public LogRecord nextAfter(long seq) {
        try (Cursor c = getReadableDatabase().query("logs", null, "seq > ?", new String[]{String.valueOf(seq)},
                null, null, "seq", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            LogRecord record = new LogRecord(c.getString(c.getColumnIndexOrThrow("tag")), c.getBlob(c.getColumnIndexOrThrow("data")));
            record.seq = c.getLong(c.getColumnIndexOrThrow("seq"));
            record.sentTime = c.getLong(c.getColumnIndexOrThrow("sent_time"));
            record.lastTime = record.sentTime;
            record.retries = c.getInt(c.getColumnIndexOrThrow("retries"));
            return record;
        }
    }

    /** The highest seq stored (of tag, or of every tag when null), 0 when none. */
    public long maxSeq(String tag) {
        try (Cursor c = getReadableDatabase().rawQuery(tag == null ? "SELECT MAX(seq) FROM logs"
                : "SELECT MAX(seq) FROM logs WHERE tag = ?", tag == null ? null : new String[]{tag})) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /**
     * A sent record is deleted; a failed one counts an attempt and is kept for a retry unless it
     * is older than maxAgeMs or past maxRetries. Returns whether it is kept for a retry.
     */
    public boolean markResult(long seq, boolean success, long maxAgeMs, int maxRetries) {
        String[] args = {String.valueOf(seq)};
        SQLiteDatabase db = getWritableDatabase();
        if (!success) {
            db.execSQL("UPDATE logs SET retries = retries + 1, sent_time = ? WHERE seq = ?",
                    new Object[]{System.currentTimeMillis(), seq});
            try (Cursor c = db.query("logs", new String[]{"time", "retries"}, "seq = ?", args, null, null, null)) {
                if (c.moveToFirst() && c.getInt(1) <= maxRetries && System.currentTimeMillis() - c.getLong(0) <= maxAgeMs) {
                    return true;
                }
            }
        }
        db.delete("logs", "seq = ?", args);
        return false;
    }
}
