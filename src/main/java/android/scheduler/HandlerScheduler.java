/*
 * Runs tasks on an Android Handler's thread, after a delay converted to milliseconds. Each task is
 * wrapped in a ScheduledRunnable, which reports its errors and can be removed from the queue.
 * Direct scheduling posts the wrapper straight to the handler. A HandlerWorker tags each message
 * with itself so that disposing the worker drops all of its pending messages in one call.
 */
package android.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rxdisposable.Disposable;

import disposables.EmptyDisposable;

import rxscheduler.Scheduler;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {

        // The null checks run before anything is posted, so a bad argument leaves the handler
        // queue untouched.
        if (run == null) {

            throw new NullPointerException("run == null");
        }
        else if (unit == null) {

            throw new NullPointerException("unit == null");
        }
        else {

            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, run);

            this.handler.postDelayed(scheduled, unit.toMillis(delay));

            // Disposing the returned wrapper removes it from the queue only while it is still
            // pending.
            return scheduled;
        }
    }

    @Override
    public Scheduler.SchedulerWorker createWorker() {

        // Workers share this scheduler's handler; this class's constructor always sets async to
        // false.
        return new HandlerScheduler.HandlerWorker(this.handler, this.async);
    }

    public HandlerScheduler(Handler handler) {

        this.handler = handler;
        this.async = false;
    }

    public static final class HandlerWorker extends Scheduler.SchedulerWorker {

        public final Handler handler;
        public final boolean async;
        /**
         * Volatile so that dispose called on another thread is seen by schedule without locking.
         */
        public volatile boolean disposed;

        @Override
        @SuppressLint("NewApi")

        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {

            if (run == null) {

                throw new NullPointerException("run == null");
            }
            else if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            else if (this.disposed) {

                // A disposed worker accepts no new work and returns a disposable that does
                // nothing.
                return EmptyDisposable.INSTANCE;
            }
            else {

                ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);

                Message message = Message.obtain(this.handler, scheduled);

                // Setting obj to the worker is what lets dispose's
                // removeCallbacksAndMessages(this) find and drop this message.
                message.obj = this;

                if (this.async) {

                    // Asynchronous messages are not held back by the Looper's synchronization
                    // barriers; the NewApi lint check is suppressed for this call.
                    message.setAsynchronous(true);
                }

                this.handler.sendMessageDelayed(message, unit.toMillis(delay));

                // dispose may run on another thread between the first disposed check and the send
                // above, so the message could be queued after the removal; checking again removes
                // it.
                if (this.disposed) {

                    this.handler.removeCallbacks(scheduled);

                    return EmptyDisposable.INSTANCE;
                }
                else {

                    return scheduled;
                }
            }
        }

        @Override
        public void dispose() {

            this.disposed = true;

            // Removes every pending message whose obj is this worker, as set in schedule.
            this.handler.removeCallbacksAndMessages(this);
        }

        public HandlerWorker(Handler handler, boolean async) {

            this.handler = handler;
            this.async = async;
        }
    }

    /**
     * Wraps a task so that it can be cancelled through the handler and so that its errors are
     * reported.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {

        public final Handler handler;
        public final Runnable runnable;

        @Override
        public void run() {

            try {

                this.runnable.run();
            }
            catch (Throwable e) {

                // Any throwable, errors included, is passed to ErrorHooks.onError rather than
                // escaping into the Looper.
                rxplugins.ErrorHooks.onError(e);
            }
        }

        @Override
        public void dispose() {

            // Removes only pending posts of this wrapper; it cannot stop a run already in
            // progress.
            this.handler.removeCallbacks(this);
        }

        public ScheduledRunnable(Handler handler, Runnable runnable) {

            super();
            this.handler = handler;
            this.runnable = runnable;
        }
    }
}
