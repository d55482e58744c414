/*
 * Checks which analytics and push services the app reaches on first launch, on sign-up and on
 * tracked events, by reading what each SDK recorded in the test build. The first test relies on
 * launch state alone. The second waits until sign-up has stored a user id. The third polls the
 * test server's Customer.io endpoint, because those events arrive asynchronously.
 */
package app.background

import app.TestApp
import app.auth.AuthScreens.signUp
import app.auth.AuthScreens.waitUntil
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.onesignal.OneSignal
import com.segment.analytics.Analytics as Segment
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.Event
import io.valribex.android.app.utils.UserDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theFirstLaunchStartsPushAndTellsSegmentTheAppIsInstalled() {
        TestApp.launch()
        assertTrue(OneSignal.isInitialized())
        val installed = Segment.with(RuntimeEnvironment.getApplication()).trackedEvents.last()
        assertEquals("Application Installed", installed["event"])
        // The install event carries the device context with a null token.
        assertEquals("{context={device={token=null, type=android}}}", installed["properties"].toString())
        assertTrue(UserDefaults.getAppAlreadyLaunchedOnce())
    }

    @Test
    fun signingUpIsTrackedAndTheNewUserIdentified() {
        signUp("Grace", "Hopper", "grace@example.org")
        // Sign-up finishes asynchronously, and a stored id other than -1 shows that the new user
        // has been saved.
        waitUntil { UserDefaults.getUserId() != -1 }

        val userId = UserDefaults.getUserId().toString()
        val signUp = AppsFlyerLib.getInstance().trackedEvents.last()
        assertEquals("af_complete_registration" to mapOf("af_registration_method" to "email"), signUp.key to signUp.value)
        assertEquals(userId, AppsFlyerLib.getInstance().customerUserId)
        assertEquals("grace@example.org", AppEventsLogger.getUserData().getString("email"))
        assertEquals("Grace Hopper", OneSignal.getSentTags().getString("name"))
        assertEquals(userId, OneSignal.getSentTags().getString("identifier"))
    }

    @Test
    fun customerIoGetsTheEventsTheOtherTrackersLeaveAndAPurchaseGoesToAppsFlyerAndFacebook() {
        app.logIn()
        Analytics.trackEvent(Event.Draft.Card("A5"))
        Analytics.trackEvent(Event.Pay("EUR", BigDecimal("9.99")))

        // ifEmpty turns an empty list into null, so eventually keeps polling until the server
        // holds at least one event for this user.
        val sent = eventually { app.server.customerIo.events(UserDefaults.getUserId().toString()).ifEmpty { null } }
        // Each test's start adds its trackers again to the one Analytics object, so only what is sent counts.
        assertEquals(setOf("card.draft" to """{"format":"A5"}"""), sent.map { it.name() to it.data().toString() }.toSet())
        assertEquals("af_purchase", AppsFlyerLib.getInstance().trackedEvents.last().key)
        assertEquals("9.99 EUR", AppEventsLogger.getLoggedEvents().last().let { "${it.getString("amount")} ${it.getString("currency")}" })
    }

    /**
     * Retries found up to 100 times, 50 ms apart (about 5 s), returns the first non-null result,
     * and fails if none comes.
     */
    private fun <T> eventually(found: () -> T?): T {
        repeat(100) {
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("never came")
    }
}
