package logging

import io.valribex.android.app.application.CrashHandler

/**
 * Reports an error that was caught and handled to the crash reports.
 */
object ErrorHandler {

    @JvmStatic
    fun handle(error: Throwable) {
        CrashHandler.logException(error)
    }
}
