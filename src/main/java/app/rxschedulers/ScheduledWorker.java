/*
 * Runs scheduled tasks on a private single-thread executor, which is optionally recorded in a
 * shared pool registry. Each task is wrapped in a ScheduledRunnable and added to an optional
 * parent container before it is submitted. The returned future is stored in the wrapper, so
 * disposing the wrapper can cancel it. Disposing the worker shuts its executor down, and later
 * schedule calls return an empty disposable.
 */
package app.rxschedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import disposables.DisposableContainer;
import disposables.EmptyDisposable;

import plugins.ObjectHelper;

import reactive.Disposable;

import scheduling.Scheduler;

/**
 * the worker abstraction which provides scheduling tasks to an arbitrary executor
 */
public class ScheduledWorker extends Scheduler.SchedulerWorker {

    /**
     * the executor to schedule tasks to
     */
    public final ScheduledExecutorService executor;
    /**
     * flag indicating if the disposable has been disposed
     */
    public volatile boolean disposed;

    public ScheduledWorker(ThreadFactory factory) {
        boolean trackPools = SchedulerConfig.TRACK_POOLS;

        // There is one core thread, so tasks from this worker run one at a time.
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, factory);
        // The pool is registered only when tracking is on and the executor is the concrete pool
        // class. It is stored as both the key and the value.
        if (SchedulerConfig.TRACK_POOLS && exec instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) exec;
            SchedulerConfig.POOLS.put(e, exec);
        }
        this.executor = exec;
    }

    @Override
    public final Disposable schedule(Runnable run, TimeUnit unit) {
        // The check comes before any wrapping, so a worker already disposed returns
        // EmptyDisposable and never submits.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleRunnable(run, unit, null);
    }

    /**
     * Schedules the given runnable instance on the underlying executor with the optional parent.
     */
    public final ScheduledRunnable scheduleRunnable(Runnable run, TimeUnit unit, DisposableContainer parent) {
        ObjectHelper.onSchedule(run);
        ScheduledRunnable sr = new ScheduledRunnable(run, parent);

        if (parent != null) {
            // If the parent refuses the wrapper, it is returned without ever being submitted.
            if (!parent.add(sr)) {
                return sr;
            }
        }

        ExecutorService e = this.executor;

        try {
            // Submitting the wrapper as a Callable makes the executor invoke its call method.
            // Storing the future lets a later dispose cancel it.
            sr.setFuture(e.submit((Callable<Object>) sr));
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.remove(sr);
            }
            ObjectHelper.onError(ex);
        }
        return sr;
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow attempts to stop running tasks and drops the ones still queued.
            executor.shutdownNow();
        }
    }

    @Override
    public final void execute(Runnable ob) {
        // This is the Executor entry point. It has no time unit, and a disposed worker drops the
        // task without notice.
        schedule(ob, null);
    }
}
