package app.profile

import android.app.Activity
import app.credits.until
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.TestApp
import app.credits.follow
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.settings.ProfileActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening a screen from a launched app and waiting on the stand-in backend. */
object SettingsScreens {

    /** The screen the person reaches from `from` with the intent that starts it, created. */
    fun <T : Activity> open(from: Activity, type: Class<T>, intent: Intent = Intent(from, type)): T {
        from.startActivity(intent)
        val started = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, started).setup().get().also { TestApp.idle() }
    }

    /** Launch, log in, then the menu tab's settings entry, which goes through Home to the profile. */
    fun openProfile(app: TestApp) = openFromMenu(app, R.id.settings, ProfileActivity::class.java)

    /** Launch, log in, then a menu tab's entry, which goes through Home to its screen. */
    fun <T : Activity> openFromMenu(app: TestApp, entry: Int, type: Class<T>): T {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        TestApp.idle()
        app.logIn()
        // The user's profile is loaded as after a sign-in.
        home.newIntent(HomeActivity.Launcher.newReloadIntent(context))
        home.get().findViewById<View>(R.id.menu_fragment).performClick()
        TestApp.idle()
        home.get().findViewById<View>(entry).performClick()
        // Android hands the menu's HomeActivity intent to the running (single-task) Home.
        home.newIntent(shadowOf(home.get()).nextStartedActivity)
        TestApp.idle()
        return home.get().follow(type)
    }

    fun type(layout: TextInputLayout, text: String) = layout.editText!!.setText(text)

    fun type(field: EditText, text: String) = field.setText(text)

    /** Runs the main looper until the condition holds, the network answering meanwhile. */
    fun waitUntil(condition: () -> Boolean) = until(condition)
}
