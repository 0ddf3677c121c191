package app.sdk.apm.trace.stack;

import java.util.Comparator;

/**
 * Orders frames by time spent, longest first.
 */
public class StackFrameComparator implements Comparator<StackFrame> {
    @Override
    public int compare(StackFrame a, StackFrame b) {
        return Integer.compare(b.duration, a.duration);
    }
}
