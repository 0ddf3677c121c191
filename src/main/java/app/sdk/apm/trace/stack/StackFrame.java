package app.sdk.apm.trace.stack;

/**
 * One method call of a trace: its id, time spent, start time, depth in the stack, and how many
 * consecutive calls were merged into it.
 */
public class StackFrame {
    public final int methodId;
    public int duration;
    public final long time;
    public final int depth;
    public int count = 1;

    public StackFrame(int methodId, int duration, long time, int depth) {
        this.methodId = methodId;
        this.duration = duration;
        this.time = time;
        this.depth = depth;
    }

    @Override
    public String toString() {
        return depth + "," + methodId + "," + count + "," + duration;
    }
}
