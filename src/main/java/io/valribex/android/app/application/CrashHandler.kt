/*
 * Routes crash reporting through Firebase Crashlytics: init turns collection on, and the static
 * log helpers forward messages and caught exceptions to the shared instance.
 */
package io.valribex.android.app.application

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashHandler {


    fun init() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    @JvmStatic
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    @JvmStatic
    fun logException(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
