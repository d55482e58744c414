/*
 * Reports whether the system's active network is connected; having no active network counts as
 * offline.
 */
package app.geometry

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity check before calls that need the network.
 */
object NetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated on newer APIs, and this muting keeps the warning out of
        // the build.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
