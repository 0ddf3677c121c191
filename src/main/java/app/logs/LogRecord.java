/*
 * Carries one tagged payload together with its store sequence number, send timestamps and retry
 * count.
 */
package app.logs;

public class LogRecord {
    public LogRecord() {
    }

    public LogRecord(final String tag, final byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    public long   seq;
    public String  tag;
    public byte[]  data;
    public long    sentTime;
    // -999 marks a record that is not sent
    public long    lastTime;
    public int     retries;
}
