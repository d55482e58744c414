package analytics

import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.onesignal.OneSignal
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.Event
import io.valribex.android.app.application.PushHandler
import io.valribex.android.app.data.model.User
import io.valribex.android.app.user.data.NetworkLoggedInUser

/**
 * The analytics fan-out as the session code calls it: hands on to Analytics and its trackers.
 */
object CompositeTracker {
    val instance: CompositeTracker
        get() = this

    /** Identifies the user who just logged in with every tracker, and tags their push profile. */
    fun onLoggedIn(user: NetworkLoggedInUser) {
        val identified = User(id = user.id, xTokenUser = user.token, firstName = user.firstName,
            lastName = user.lastName, email = user.email)
        Analytics.identify(identified)
        PushHandler.identify(identified)
    }

    fun track(event: Event) = Analytics.trackEvent(event)

    /** Before a sign-out: what is queued is sent, then the user's tracker identity and push tags are dropped. */
    fun reset() {
        Analytics.flush()
        AppsFlyerLib.getInstance().setCustomerUserId(null)
        AppEventsLogger.clearUserData()
        OneSignal.deleteTags(listOf("name", "identifier"))
    }
}
