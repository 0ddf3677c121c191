package app.common.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the APM SDK's trace id generator: ids unique within the process.
 */
public final class IdGenerator {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() << 16);

    public static long nextId() {
        return NEXT.incrementAndGet();
    }
}
