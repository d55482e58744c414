package app.rxschedulers;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import functions.NoOpActions;

import reactive.Disposable;

/**
 * Holds and manages a {@link java.util.concurrent.Future future} and is itself
 * disposable as well.
 */
public abstract class DisposableFuture extends AtomicReference<Future<?>> implements Disposable {
    /**
     * Marks the holder as disposed; a future set afterwards gets cancelled.
     */
    public static final FutureTask<Void> finishedTask = new FutureTask<Void>(NoOpActions.EMPTY_RUNNABLE, null);
    /**
     * The actual task to run asynchronously.
     */
    public final Runnable task;
    /**
     * The thread currently running the task, used to decide whether cancelling may interrupt.
     */
    public Thread runner;
    /**
     * Marks the task as completed; a future set afterwards is ignored.
     */
    public static final FutureTask<Void> cancelledTask;
    /**
     * AtomicReference is Serializable, so subclasses keep a fixed serialVersionUID.
     */
    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * Stores the future so that a later dispose() can cancel it.
     * <p>
     * If the Future reference is cancelledTask, the future is not stored.
     * <p>
     * If the Future reference is finishedTask, the future is not stored but cancelled,
     * with mayInterruptIfRunning set when called from a thread other than the runner.
     *
     * @param future the future to set
     */
    public final void setFuture(Future<?> future) {
        Future<?> existing;
        // Retries when another thread changes the reference between get and compareAndSet.
        do {
            existing = get();
            if (existing == cancelledTask) {
                return;
            }
            if (existing == finishedTask) {
                // Interrupts only when called from another thread, so a task disposing itself is
                // never interrupted.
                future.cancel(runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(existing, future));
    }

    @Override
    public final void dispose() {
        // When the reference already holds either marker, dispose does nothing.
        Future<?> existing = get();
        if (existing != cancelledTask && existing != finishedTask) {
            if (compareAndSet(existing, finishedTask)) {
                // Null means dispose came before any future was set; the marker stays, so a later
                // setFuture cancels.
                if (existing != null) {
                    existing.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    static {
        // Markers are compared by identity, so they must be two distinct objects.
        cancelledTask = new FutureTask<Void>(NoOpActions.EMPTY_RUNNABLE, null);
    }

    public DisposableFuture(Runnable task) {
        this.task = task;
    }
}
