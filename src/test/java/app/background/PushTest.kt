/*
 * Drives PushService directly, as the push host would: a new token, notification messages built
 * from FCM-style bundles, and a data-only message. The first test taps the shown notification,
 * hands its intent to the running HomeActivity, and polls the test server until Customer.io
 * receives the opened metric. The second test checks which bundle entries are copied into the tap
 * intent.
 */
package app.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.TestApp
import com.google.firebase.messaging.RemoteMessage
import io.valribex.android.app.services.PushService
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.utils.UserDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val app = TestApp()

    private val context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun theShownPushsTapOpensHomeWithItsOwnDataWhichReportsTheOpening() {
        // Started logged out, then logged in: a logged-in start opens the offers list, not built yet.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        app.logIn()
        val push = Robolectric.buildService(PushService::class.java).create().get()
        push.onNewToken("device-token-1")
        assertEquals("device-token-1", UserDefaults.getPushToken())

        push.onMessageReceived(message("Your card is on its way", "CIO-Delivery-ID" to "delivery-7",
            "CIO-Delivery-Token" to "device-token-1"))
        // the second push's notification takes the first's place, with its own data
        push.onMessageReceived(message("Your book is printed", "CIO-Delivery-ID" to "delivery-8",
            "CIO-Delivery-Token" to "device-token-1", "extra:family:space:id" to "4"))

        val shown = shadowOf(notifications).getNotification(0)
        assertEquals("Your book is printed", shown.extras.getString(Notification.EXTRA_TITLE))
        // Sending the content intent records the started activity on the shadow application.
        shown.contentIntent.send()
        val tap = shadowOf(context).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        assertEquals("delivery-8", tap.getStringExtra("CIO-Delivery-ID"))
        assertEquals("4", tap.getStringExtra("extra:family:space:id"))
        // Delivering the tap to the existing HomeActivity is what reports the opening, with the
        // delivery id and the token.
        home.newIntent(tap)
        val metric = eventually { app.server.customerIo.metrics().firstOrNull() }
        assertEquals(listOf("delivery-8", "device-token-1", "opened"), listOf(metric.deliveryId, metric.deviceId, metric.event))
    }

    @Test
    fun aDataOnlyPushPostsNothingAndReservedKeysAreNotExtras() {
        val push = Robolectric.buildService(PushService::class.java).create().get()
        // A bundle without the gcm.n notification keys is a data-only message, so nothing is
        // posted.
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("extra:family:space:id", "4") }))
        assertEquals(0, shadowOf(notifications).size())

        push.onMessageReceived(message("Hello", "extra:family:space:id" to "4"))
        val extras = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).savedIntent
        assertEquals("4", extras.getStringExtra("extra:family:space:id"))
        // The notification keys and the sender field stay out of the tap's extras, while the
        // custom data entry is kept.
        assertNull(extras.getStringExtra("gcm.n.title"))
        assertNull(extras.getStringExtra("from"))
    }

    /** A notification message as the push host hands it over: its bundle, with these data entries. */
    private fun message(title: String, vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        // RemoteMessage reads the gcm.n. entries as the notification part. from is the sender, and
        // the remaining entries are data.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", "Tap to see it")
        putString("from", "sender-1")
        data.forEach { (key, value) -> putString(key, value) }
    })

    /**
     * Works like a plain poll, but idles the main looper before each of up to 100 tries, 50 ms
     * apart, so that posted work can send the metric.
     */
    private fun <T> eventually(found: () -> T?): T {
        repeat(100) {
            TestApp.idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("never came")
    }
}
