package app

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.logging.SettingsStore
import app.session.UserRepository
import backend.BackendServer
import io.valribex.android.app.data.model.SignUpData
import io.valribex.android.app.data.model.SignUpRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in backend for one test, with the app pointed at it; and the app started from its
 * launcher as a person would.
 */
class TestApp : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        forgetEarlierApplications()
        // One port for the process: the app reads some hosts once (the Places service), as a
        // device's process does.
        server = BackendServer.start(port)
        port = java.net.URI(server.baseUrl()).port
        ApiClient.baseUrl = server.baseUrl()
        System.setProperty("valribex.places.url", server.baseUrl())
        System.setProperty("valribex.customerio.url", server.customerIoUrl())
    }

    override fun after() = server.stop()

    /**
     * Robolectric gives each test a new Application in the same process, but two process-wide
     * singletons keep the first one they saw: lifecycle's AndroidViewModelFactory (so a view
     * model's application, and the UserRepository it makes, read and clear an earlier test's
     * preferences) and the settings DataStore (an earlier test's stored user). A device has one
     * Application a process; here both start over with each test.
     */
    private fun forgetEarlierApplications() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        val delegate = SettingsStore::class.java.getDeclaredField("dataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }

    /** Signs a new account up on the backend and keeps its session as the app does. */
    fun logIn(email: String = "ada@example.org") {
        val context = RuntimeEnvironment.getApplication()
        val response = ApiClient.getInstance(context)
            .signUp(SignUpRequest(SignUpData("Ada", "Lovelace", email, "secret1"))).blockingGet()
        UserRepository(context).saveUser(response.body()!!.user)
    }

    companion object {
        private var port = 0

        /** Starts the app from its launcher and lets the main thread settle. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            return activity
        }

        /** Runs what the main thread has queued. */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
