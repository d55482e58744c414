/*
 * Checks the profile edit and change-password screens against the test server. openFromProfile
 * opens the profile, taps a button and follows to the screen it starts. signInWorks then asks the
 * server whether a password signs the test account in, which shows which password is stored.
 */
package app.profile

import android.app.Activity
import android.view.View
import android.widget.Button
import app.TestApp
import app.api.ApiClient
import app.credits.follow
import app.profile.SettingsScreens.openProfile
import app.profile.SettingsScreens.type
import app.profile.SettingsScreens.waitUntil
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.data.model.SignInData
import io.valribex.android.app.data.model.SignInRequest
import io.valribex.android.app.ui.activities.settings.ChangePasswordActivity
import io.valribex.android.app.ui.activities.settings.ChangeProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Blocks on the sign-in call and reports only whether the HTTP answer succeeded; secret1 is
     * the account's password before any change.
     */
    private fun signInWorks(password: String) = ApiClient.getInstance(context)
        .signIn(SignInRequest(SignInData("ada@example.org", password))).blockingGet().isSuccessful

    private fun <T : Activity> openFromProfile(button: Int, type: Class<T>): T {
        val profile = openProfile(app)
        profile.findViewById<View>(button).performClick()
        return profile.follow(type)
    }

    @Test
    fun theProfileFormSendsEachFieldUnderItsOwnName() {
        val screen = openFromProfile(R.id.user_info_button, ChangeProfileActivity::class.java)
        val email = screen.findViewById<TextInputLayout>(R.id.editTextEmail)
        // Waits for the server's email to fill the form before typing, so the typed values are the
        // ones sent.
        waitUntil { email.editText!!.text.isNotEmpty() }
        assertEquals("ada@example.org", email.editText!!.text.toString())
        type(email, "ada.byron@example.org")
        type(screen.findViewById<TextInputLayout>(R.id.editTextFirstName), "Augusta")
        type(screen.findViewById<TextInputLayout>(R.id.editTextLastName), "Byron")
        screen.findViewById<Button>(R.id.buttonValidate).performClick()
        waitUntil { screen.isFinishing }
        val user = runBlocking { ApiClient.getInstance(context).fetchUser() }.user
        // Each value lands in its own field of the user record.
        assertEquals(listOf("Augusta", "Byron", "ada.byron@example.org"), listOf(user.firstName, user.lastName, user.email))
        assertEquals(screen.getString(R.string.change_profile_effective), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewPasswordTypedTwiceBecomesTheSignInPassword() {
        val screen = openFromProfile(R.id.password_button, ChangePasswordActivity::class.java)
        type(screen.findViewById<TextInputLayout>(R.id.editTextPassword), "newpass1")
        type(screen.findViewById<TextInputLayout>(R.id.editTextPasswordConfirmation), "newpass1")
        screen.findViewById<Button>(R.id.buttonValidate).performClick()
        waitUntil { screen.isFinishing }
        // The new password signs in, and the old one no longer does.
        assertEquals(listOf(true, false), listOf(signInWorks("newpass1"), signInWorks("secret1")))
    }

    @Test
    fun aShortOrUnconfirmedPasswordStaysOnTheScreen() {
        val screen = openFromProfile(R.id.password_button, ChangePasswordActivity::class.java)
        val first = screen.findViewById<TextInputLayout>(R.id.editTextPassword)
        val second = screen.findViewById<TextInputLayout>(R.id.editTextPasswordConfirmation)
        val button = screen.findViewById<Button>(R.id.buttonValidate)
        // Five characters fail the length check, and the error is shown on the first field.
        type(first, "abc12")
        type(second, "abc12")
        button.performClick()
        assertEquals(screen.getString(R.string.password_min_length_error), first.error)
        // Six characters pass the length check, but a mismatched confirmation puts the error on
        // the second field.
        type(first, "abc123")
        type(second, "abc124")
        button.performClick()
        assertEquals(screen.getString(R.string.verify_error_password), second.error)
        assertFalse(screen.isFinishing)
        // Neither attempt reached the server: the new password fails, and the old one still works.
        assertEquals(listOf(false, true), listOf(signInWorks("abc123"), signInWorks("secret1")))
    }
}
