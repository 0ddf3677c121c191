package app.event;

/** Stand-in for the APM SDK's traffic counters of one /proc read (bytes, foreground and background). */
public final class NetworkCounters {
    public long mobileRxFg, mobileTxFg, wifiRxFg, wifiTxFg;
    public long mobileRxBg, mobileTxBg, wifiRxBg, wifiTxBg;
    public long totalFg, totalBg;
}
