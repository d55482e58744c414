package app.profile

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.TestApp
import app.api.ApiClient
import app.geometry.PreferenceStore
import app.session.UserRepository
import app.profile.SettingsScreens.waitUntil
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.settings.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    /** Launch, log in, then the menu tab's settings entry, which goes through Home to the profile. */
    private fun openProfile(): ProfileActivity {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        TestApp.idle()
        app.logIn()
        // The user's profile is loaded as after a sign-in.
        home.newIntent(HomeActivity.Launcher.newReloadIntent(context))
        home.get().findViewById<View>(R.id.menu_fragment).performClick()
        TestApp.idle()
        home.get().findViewById<View>(R.id.settings).performClick()
        // Android hands the menu's HomeActivity intent to the running (single-task) Home.
        home.newIntent(shadowOf(home.get()).nextStartedActivity)
        TestApp.idle()
        val started = shadowOf(home.get()).nextStartedActivity
        return Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get().also { TestApp.idle() }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aChosenCurrencyReachesTheAccountAndTheScreen() {
        val profile = openProfile()
        val currency = profile.findViewById<TextView>(R.id.currency_button_text)
        waitUntil { currency.text.toString() == "Euro (€)" }
        profile.findViewById<View>(R.id.currency_button_layout).performClick()
        val choices = latestDialog().listView
        choices.performItemClick(null, 1, 1)
        waitUntil { currency.text.toString() == "US Dollar ($)" }
        assertEquals("USD", runBlocking { ApiClient.getInstance(context).fetchUser() }.user.currency)
    }

    @Test
    fun logOutEndsTheSessionAndStartsOverOnHome() {
        val profile = openProfile()
        val token = PreferenceStore.getStringPref(context, "UserDefaults:UserToken", "")
        profile.findViewById<View>(R.id.logout_layout).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val application = shadowOf(context)
        waitUntil { application.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, application.nextStartedActivity.component!!.className)
        assertFalse(UserRepository(context).isLoggedIn())
        val profileCall = URL(app.server.baseUrl() + "profile").openConnection() as HttpURLConnection
        profileCall.setRequestProperty("X-Token-User", token)
        assertEquals(401, profileCall.responseCode)
    }
}
