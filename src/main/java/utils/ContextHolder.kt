package utils

import android.content.Context

/** The application context, for code that has no context of its own; the Application sets it. */
object ContextHolder {
    lateinit var context: Context
}
