package app.perf.metrics.sample;

/** Stand-in for the APM SDK's sampled interval (start and end time, 0 while open). */
public class SampleEntry {
    public long startTime;
    public long endTime;
}
