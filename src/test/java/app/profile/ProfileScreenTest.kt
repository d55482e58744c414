/*
 * Checks the profile screen's settings and account actions against the test server and local
 * preferences. Each test opens the screen with openProfile, makes a choice through the latest
 * AlertDialog or a direct fragment call, then checks where it lands: the server's user record,
 * PreferenceStore, the stamp file, or the tracking SDKs. Log-out and account deletion share
 * assertLoggedOut, which waits for the application to start Home and checks that UserRepository no
 * longer reports a session.
 */
package app.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.TestApp
import app.api.ApiClient
import app.dialogs.ProfileFragment
import app.geometry.PreferenceStore
import app.geometry.StampFiles
import app.profile.SettingsScreens.openProfile
import app.profile.SettingsScreens.waitUntil
import app.session.UserRepository
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.onesignal.OneSignal
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each dialog the screen opens becomes the latest, so this is called right after the click
     * that shows it.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aChosenCurrencyReachesTheAccountAndTheScreen() {
        val profile = openProfile(app)
        val currency = profile.findViewById<TextView>(R.id.currency_button_text)
        // Waits for the loaded currency first, so the later change of text can only come from the
        // choice.
        waitUntil { currency.text.toString() == "Euro (€)" }
        profile.findViewById<View>(R.id.currency_button_layout).performClick()
        val choices = latestDialog().listView
        // Item 1 of the list is US Dollar; fetching the user afterwards shows the choice reached
        // the server as USD.
        choices.performItemClick(null, 1, 1)
        waitUntil { currency.text.toString() == "US Dollar ($)" }
        assertEquals("USD", runBlocking { ApiClient.getInstance(context).fetchUser() }.user.currency)
    }

    @Test
    fun aChosenLanguageIsKeptAndShown() {
        val profile = openProfile(app)
        val language = profile.findViewById<TextView>(R.id.language_button_text)
        waitUntil { language.text.toString() == "English" }
        profile.findViewById<View>(R.id.language_button_layout).performClick()
        // Item 1 is French: it is shown at once and kept as fr.
        latestDialog().listView.performItemClick(null, 1, 1)
        assertEquals("French", language.text.toString())
        assertEquals("fr", PreferenceStore.getStringPref(context, "UserDefaults:themeLanguage", null))
    }

    @Test
    fun aPickedPhotoBecomesTheStampUntilItIsDeleted() {
        val profile = openProfile(app)
        // The permission is granted up front, so the button goes on to start the picker for a
        // result.
        shadowOf(context).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        profile.findViewById<View>(R.id.change_stamp_button).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's answer is delivered by hand with a file URI; the stamp file is written
        // asynchronously, so the test polls for it.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val stamp = StampFiles.getUserStampFile(context)
        waitUntil { stamp.exists() }

        // With a stamp, the stamp's context menu offers its deletion.
        val fragment = profile.supportFragmentManager.fragments.single() as ProfileFragment
        // The context menu is driven through the fragment with a fake menu item.
        fragment.onContextItemSelected(RoboMenuItem(R.id.menu_delete_photo))
        assertFalse(stamp.exists())
    }

    @Test
    fun logOutEndsTheSessionAndStartsOverOnHome() {
        val profile = openProfile(app)
        // The token is saved before log-out, so it can be shown below that the server no longer
        // accepts it.
        val token = PreferenceStore.getStringPref(context, "UserDefaults:UserToken", "")
        profile.findViewById<View>(R.id.logout_layout).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertLoggedOut()
        // The trackers and the push profile no longer name the user
        assertEquals(null, AppsFlyerLib.getInstance().customerUserId)
        assertEquals(null, AppEventsLogger.getUserData().getString("email"))
        assertFalse(OneSignal.getSentTags().has("identifier"))
        // A raw call with the old token must get 401, so log-out also ended the session on the
        // server.
        val profileCall = URL(app.server.baseUrl() + "profile").openConnection() as HttpURLConnection
        profileCall.setRequestProperty("X-Token-User", token)
        assertEquals(401, profileCall.responseCode)
    }

    @Test
    fun anAccountDeletionRequestIsSentThenTheUserIsLoggedOut() {
        val profile = openProfile(app)
        // Waits for the profile to load before asking for deletion.
        waitUntil { profile.findViewById<TextView>(R.id.currency_button_text).text.isNotEmpty() }
        val account = PreferenceStore.getUserId()
        profile.findViewById<View>(R.id.delete_account_layout).performClick()
        // The confirmation is a custom dialog, so its destroy button is found by id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.destroy_button).performClick()
        assertLoggedOut()
        // Support has the request under the account
        assertEquals(account, app.server.support.messages.single().accountId)
    }

    /** The session is wiped and the app starts over on Home. */
    private fun assertLoggedOut() {
        val application = shadowOf(context)
        // Home is started through the application and may come later, so the test polls before
        // taking the intent.
        waitUntil { application.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, application.nextStartedActivity.component!!.className)
        assertFalse(UserRepository(context).isLoggedIn())
    }
}
