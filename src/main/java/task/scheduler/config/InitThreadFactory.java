/*
 * Names each pool thread with a running number, so the threads of the init pool can be told apart.
 */
package task.scheduler.config;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池中线程工厂，为创建的线程按序号命名
 */
public final class InitThreadFactory implements ThreadFactory {

    /**
     * Atomic, so concurrent newThread calls never share a number: the first thread is "AA
     * InitThread#1" and the next is "AA InitThread#2".
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder thread_name_builder = new StringBuilder();
        thread_name_builder.append("AA InitThread#");
        thread_name_builder.append(counter.getAndIncrement());
        Thread thread_name = new Thread(r, thread_name_builder.toString());
        return thread_name;
    }
}
