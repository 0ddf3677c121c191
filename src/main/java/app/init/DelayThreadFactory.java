/*
 * Singleton thread factory that gives every delay-task thread the same fixed name.
 */
package app.init;

import java.util.concurrent.ThreadFactory;

public final class DelayThreadFactory implements ThreadFactory {
    public static final DelayThreadFactory INSTANCE = new DelayThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "A-DelayTaskThread");
    }
}
