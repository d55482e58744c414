package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogger {

    /** Logs a custom message to Crashlytics. */
    @JvmStatic
    public fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * Records a non-fatal exception with Crashlytics.
     *
     * @param error the caught exception or error
     */
    @JvmStatic
    public fun recordException(error : Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        if (error == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null)
            return
        }

        crashlytics.recordException(error)
    }
}
