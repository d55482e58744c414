package app

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.api.ApiClient
import backend.BackendServer
import io.valribex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start()
        ApiClient.baseUrl = server.baseUrl()
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun aNewInstallOpensOnTheCarouselFirstSlide() {
        val activity = launch()
        val heading = activity.findViewById<TextView>(R.id.heading)
        assertEquals(activity.getString(R.string.carroussel_step1_title), heading.text.toString())
        assertTrue(heading.isShown)
    }

    companion object {
        /** Starts the app as the launcher does and lets the main thread settle. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }
    }
}
