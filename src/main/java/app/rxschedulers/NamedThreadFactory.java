/*
 * Each thread is created by one factory instance and gets that factory's prefix and priority. The
 * factory's own AtomicLong value serves as the thread counter, so concurrent newThread calls still
 * get distinct numbers.
 */
package app.rxschedulers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory that names its threads prefix-N, where N counts the threads
 * created by this factory, and sets their priority.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    private static final long serialVersionUID = -7789753024099756196L;

    public final String namePrefix;
    public final int priority;
    public final boolean daemon;

    public static final class NamedThread extends Thread {
        public NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }

    public NamedThreadFactory(String name) {
        // 5 equals Thread.NORM_PRIORITY, and the daemon flag defaults to false.
        this(name, 5, false);
    }

    public NamedThreadFactory(String name, int priority, boolean daemon) {
        this.namePrefix = name;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet returns 1 for the first thread, so prefix "io" yields io-1, then io-2,
        // and so on.
        String name = new StringBuilder(namePrefix).append('-').append(incrementAndGet()).toString();
        Thread t;
        // Here the daemon flag only chooses the class: NamedThread when it is set, a plain Thread
        // otherwise.
        if (daemon) {
            t = new NamedThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        // Only the prefix is shown, for example RxThreadFactory[io]; the counter and priority are
        // left out.
        return new StringBuilder("RxThreadFactory[").append(namePrefix).append("]").toString();
    }
}
