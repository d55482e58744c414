/*
 * Provides one shared HandlerScheduler bound to the main Looper. The static initializer reads it
 * from a holder class. A null value or any throwable raised there is wrapped with
 * ExceptionWrapper.wrap and thrown, which fails class initialization.
 */
package android.scheduler;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {

    public static final HandlerScheduler MAIN_THREAD;

    public static HandlerScheduler mainThread() {

        final HandlerScheduler scheduler = MAIN_THREAD;

        // The static initializer already rejects null, so this check only guards against the field
        // being read before it is set.
        if (scheduler == null) {

            throw new NullPointerException("scheduler == null");
        }

        return scheduler;
    }

    static {

        HandlerScheduler mainResult;

        try {

            mainResult = Schedulers.MainThreadHolder.MAIN;

            if (mainResult == null) {

                throw new NullPointerException("Scheduler Callable returned null");
            }
        }
        catch (Throwable e) {

            throw rxerrors.ExceptionWrapper.wrap(e);
        }

        MAIN_THREAD = mainResult;
    }

    /**
     * The nested holder creates the main-Looper handler only when MAIN is first read, here from
     * the static initializer.
     */
    public static final class MainThreadHolder {

        public static final HandlerScheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
