package app.sdk.apm.trace.stack;

import android.util.Log;

import java.util.List;

/**
 * Drops frames shorter than a threshold that grows by one step each round.
 */
public class TrimStrategy implements TrimCallback {
    public final int stepMs;
    public int threshold;

    public TrimStrategy(int stepMs) {
        this.stepMs = stepMs;
        this.threshold = stepMs;
    }

    public boolean shouldRemove(int duration, int round) {
        return duration < threshold;
    }

    public void nextRound() {
        threshold += stepMs;
    }

    public void reportOverflow(List<StackFrame> stack, int size) {
        Log.w("TrimStrategy", "trace still has " + size + " frames after trimming");
    }
}
