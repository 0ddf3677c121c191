package memory.state;

/**
 * Whether a shrink is under way; reset when one ends.
 */
public final class ShrinkState {
    public static volatile boolean running;

    public static void reset() {
        running = false;
    }
}
