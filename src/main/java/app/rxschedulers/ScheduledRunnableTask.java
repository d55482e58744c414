/*
 * Wraps a task for executor submission. The running thread is recorded, the task is run, and then
 * the holder is marked done, so a future set later is ignored.
 */
package app.rxschedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ScheduledRunnableTask extends DisposableFuture implements Callable<Void> {

    private static final long serialVersionUID = 1811839108042568751L;

    public ScheduledRunnableTask(Runnable r) {
        super(r);
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        FutureTask<Void> cancel = cancelledTask;
        try {
            task.run();
        } finally {
            // This runs in finally, so even a task that throws ends in the done state with its
            // runner cleared.
            lazySet(cancel);
            runner = null;
        }
        return null;
    }
}
