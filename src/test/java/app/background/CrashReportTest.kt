/*
 * Opens HomeActivity on a deep link whose id query value is not a number, and checks that the
 * failure reaches Crashlytics as a recorded exception instead of stopping the app.
 */
package app.background

import android.content.Intent
import android.net.Uri
import app.TestApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.valribex.android.app.ui.activities.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aBrokenLinkOpensTheAppAndIsReportedToTheCrashReports() {
        val link = Uri.parse("valribex://offer/preview?id=not-a-number")
        val intent = Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        // Lets the activity's posted work run before the recorded exceptions are read.
        TestApp.idle()

        val crashlytics = FirebaseCrashlytics.getInstance()
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled)
        val reported = crashlytics.recordedExceptions.last()
        assertEquals("Deeplink - getQueryParameter failed", reported.message)
        // The reported exception wraps the NumberFormatException raised while parsing the id.
        assertTrue(reported.cause is NumberFormatException)
    }
}
