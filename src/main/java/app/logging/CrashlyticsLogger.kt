package app.logging

import android.util.Log
import sd.f_2
import wd.h_2
import wd.t_2
import wd.u_2

object CrashlyticsLogger {

    /** Logs a custom message to Crashlytics. */
    @JvmStatic
    public fun log(message: String) {
         val core = f_2.a().a
         // Milliseconds since core.d; with core.d at 1000 and now at 4500, elapsed is 3500.
         val elapsed = System.currentTimeMillis() - core.d
         val controller = core.g
         val logTask = t_2(controller, elapsed, message);
        controller.e.a(logTask);
    }

    /**
     * Records a non-fatal exception with Crashlytics.
     *
     * @param error the caught exception or error
     */
    @JvmStatic
    public fun recordException(error : Throwable) {
        val crashlytics = f_2.a();
        if (error == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null)
            return
        }

        val controller = crashlytics.a.g
        // The timestamp and current thread are captured at the call, not when the task later runs.
        val exceptionTask = u_2(
            controller,
            System.currentTimeMillis(),
            error,
            Thread.currentThread()
        )
        val worker = controller.e
        worker.a(h_2(exceptionTask))
    }
}
