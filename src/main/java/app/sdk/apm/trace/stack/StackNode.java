package app.sdk.apm.trace.stack;

import java.util.LinkedList;

/**
 * A frame in the call tree built from a trace; the root has no frame.
 */
public class StackNode {
    public final StackFrame frame;
    public StackNode parent;
    public final LinkedList<StackNode> children = new LinkedList<>();

    public StackNode(StackFrame frame, StackNode parent) {
        this.frame = frame;
        this.parent = parent;
    }

    public int getDepth() {
        return frame == null ? 0 : frame.depth;
    }
}
