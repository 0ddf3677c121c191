/*
 * Mutable record of launch-time resource metrics: GC counts and times, CPU and scheduler times,
 * context switches, page faults, lock time and threads. Every numeric field starts at -1 and the
 * thread name list starts null, so an unfilled field can be told apart from a measured zero.
 */
package app.launch.analysis;

import java.util.List;

public class LaunchTraceData {
    public long gcCount = -1;
    public long gcTime = -1;
    public long blockGcCount = -1;
    public long blockGcTime = -1;
    public double cpuTime = -1;
    public long voluntarySwitches = -1;
    public long inVoluntarySwitches = -1;
    public double iowaitTime = -1;
    public double runnableTime = -1;
    public double sleepTime = -1;
    public long lockTime = -1;
    public long minorFault = -1;
    public long majorFault = -1;
    public long allThreadCount = -1;
    public List<String> javaThreadNameList = null;

    @Override
    public String toString() {
        // Prints every field but moves lockTime to the end instead of keeping declaration order. A
        // null thread list prints as "null".
        return "LaunchTraceData{gcCount=" + this.gcCount + ", gcTime=" + this.gcTime + ", blockGcCount=" + this.blockGcCount + ", blockGcTime=" + this.blockGcTime + ", cpuTime=" + this.cpuTime + ", voluntarySwitches=" + this.voluntarySwitches + ", inVoluntarySwitches=" + this.inVoluntarySwitches + ", iowaitTime=" + this.iowaitTime + ", runnableTime=" + this.runnableTime + ", sleepTime=" + this.sleepTime + ", minorFault=" + this.minorFault + ", majorFault=" + this.majorFault + ", allThreadCount=" + this.allThreadCount + ", javaThreadNameList=" + this.javaThreadNameList + ", lockTime=" + this.lockTime + '}';
    }
}
