/*
 * Thread factory that creates each thread through the JDK default factory, with the task wrapped
 * in a PriorityRunnable. It then renames the thread as the prefix plus the next counter value.
 */
package app.launcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * 线程前缀
     */
    public final String namePrefix;

    /**
     * 线程计数器
     */
    public final AtomicLong threadCounter;


    public NamedThreadFactory(String namePrefix, AtomicLong threadCounter) {
        this.namePrefix = namePrefix;
        this.threadCounter = threadCounter;
    }

    /**
     * 创建新线程
     * @param runnable 任务
     * @return 线程
     */
    @Override
    public Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(new PriorityRunnable() {
            @Override
            public void doWork() {
                runnable.run();
            }
        });

        // getAndIncrement yields the value before incrementing, so prefix "io-" with a counter at
        // 0 names threads io-0, io-1, and so on.
        newThread.setName(namePrefix + threadCounter.getAndIncrement());
        return newThread;
    }
}
