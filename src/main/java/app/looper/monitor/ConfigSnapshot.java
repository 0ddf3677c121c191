/*
 * Copies monitoring settings into a snapshot object whose fields are read when the monitors are
 * created, so later edits to the Settings instance do not reach a snapshot already built.
 */
package app.looper.monitor;

public class ConfigSnapshot {
    public boolean traceEnabled;
    public boolean lockMonitorEnabled;
    public boolean binderMonitorEnabled;
    public int sampleRate;
    public long threshold;
    public boolean lockStackEnabled;

    /**
     * Copies every Settings field one by one; a Settings created without assignments yields false
     * flags and zero threshold and sample rate.
     */
    public ConfigSnapshot(Settings settings) {
        lockMonitorEnabled = settings.lockMonitorEnabled;
        binderMonitorEnabled = settings.binderMonitorEnabled;
        traceEnabled = settings.traceEnabled;
        lockStackEnabled = settings.lockStackEnabled;
        threshold = settings.threshold;
        sampleRate = settings.sampleRate;
    }

    public static class Settings {
        public boolean traceEnabled;
        public boolean lockStackEnabled;
        public boolean lockMonitorEnabled;
        public boolean binderMonitorEnabled;
        public long threshold;
        public int sampleRate;
    }
}
