package app.auth

import android.app.Activity
import app.credits.until
import android.view.View
import app.TestApp
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps of the sign-in screens as a person takes them. */
object AuthScreens {
    /** Opens the screen the activity has just started, as Android would. */
    fun follow(activity: Activity): Activity {
        val intent = shadowOf(activity).nextStartedActivity
        assertNotNull("no screen was started", intent)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { TestApp.idle() }
    }

    fun type(activity: Activity, field: Int, text: String) =
        activity.findViewById<TextInputLayout>(field).editText!!.setText(text)

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestApp.idle()
    }

    /** Signs up from the carousel with the form filled in, declining the marketing opt-in. */
    fun signUp(firstName: String, lastName: String, email: String): Activity {
        val signup = follow(TestApp.launch().also { click(it, R.id.btn_signup) })
        type(signup, R.id.et_firstname, firstName)
        type(signup, R.id.et_lastname, lastName)
        type(signup, R.id.et_email, email)
        type(signup, R.id.et_password, "secret1")
        type(signup, R.id.et_confirmation, "secret1")
        click(signup, R.id.btn_signup)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signup_opt_in_no_button).performClick()
        return signup
    }

    /** Lets the background requests answer and the main thread take their results. */
    fun waitUntil(condition: () -> Boolean) = until(condition)
}
