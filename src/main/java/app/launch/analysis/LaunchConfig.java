/*
 * Plain settings object for launch analysis whose fields are all public and mutable after
 * construction.
 */
package app.launch.analysis;

public class LaunchConfig {
    public boolean flagA;
    public boolean flagB;
    public boolean enabled;
    /**
     * LaunchAnalysis.getConfig puts -1 here by default.
     */
    public long threshold;
    public boolean flagD;
    public boolean flagE;
    /**
     * Defaults to 3000 when the config comes from LaunchAnalysis.getConfig.
     */
    public long timeoutMs;
    public LaunchConfig(boolean flagA, boolean flagB, boolean enabled, long threshold, boolean flagD, boolean flagE, long timeoutMs, boolean extraFlag) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.enabled = enabled;
        this.threshold = threshold;
        this.flagD = flagD;
        this.flagE = flagE;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Only enabled has a getter; callers read the other flags directly.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
