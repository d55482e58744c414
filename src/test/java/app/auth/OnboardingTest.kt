/*
 * Walks the signed-out start screens: the carousel's page indicator, e-mail log-in with right and
 * wrong passwords, leaving mid-request, password reset, sign-up with its opt-in dialog, and
 * Facebook. Accounts are created directly on the test backend where a test needs one, and each
 * check waits with waitUntil for requests to finish. Success is read from the next started
 * activity being HomeActivity and from a stored token.
 */
package app.auth

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.TestApp
import app.api.ApiClient
import app.auth.AuthScreens.click
import app.auth.AuthScreens.follow
import app.auth.AuthScreens.signUp
import app.auth.AuthScreens.type
import app.auth.AuthScreens.waitUntil
import com.facebook.login.LoginManager
import io.valribex.android.R
import io.valribex.android.app.data.model.SignUpData
import io.valribex.android.app.data.model.SignUpRequest
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.onboarding.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.SessionManager

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    private fun loggedIn() = SessionManager(context).isLoggedIn()

    /**
     * Creates the account through the API, bypassing the screens, so log-in tests start with a
     * known password.
     */
    private fun signUpOnServer(email: String) {
        ApiClient.getInstance(context).signUp(SignUpRequest(SignUpData("Ada", "Lovelace", email, "secret1"))).blockingGet()
    }

    @Test
    fun theCarouselsIndicatorFollowsThePage() {
        val activity = TestApp.launch()
        val circles = activity.findViewById<LinearLayout>(R.id.circles)
        // Page 2 of 4 is the third, so the expected list marks only index 2 as tinted white.
        activity.findViewById<ViewPager>(R.id.vp_presentation).currentItem = 2
        TestApp.idle()
        // A circle counts as current when its color filter equals this one.
        val white = PorterDuffColorFilter(activity.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        assertEquals(4, circles.childCount)
        assertEquals(listOf(false, false, true, false), (0 until 4).map { (circles.getChildAt(it) as ImageView).colorFilter == white })
    }

    /** The log-in screen from the carousel, its form sent for an account with password secret1. */
    private fun logIn(password: String): Activity {
        signUpOnServer("ada@example.org")
        val login = follow(TestApp.launch().also { click(it, R.id.btn_login) })
        type(login, R.id.et_email, "ada@example.org")
        type(login, R.id.et_password, password)
        click(login, R.id.btn_login)
        return login
    }

    @Test
    fun logInWithEmailOpensHomeSignedIn() {
        val login = logIn("secret1")
        // Starting Home depends on the server's answer, so the test waits for a started activity
        // before taking it.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(loggedIn())
    }

    @Test
    fun aWrongPasswordKeepsThePersonOnTheLogInScreen() {
        val login = logIn("wrong-one")
        // The button is enabled again once the refusal is handled; by then nothing was started and
        // no token stored.
        waitUntil { login.findViewById<android.view.View>(R.id.btn_login).isEnabled }
        assertFalse(loggedIn())
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun leavingTheLogInScreenWhileItConnectsLetsThePersonTryAgain() {
        signUpOnServer("ada@example.org")
        val intent = shadowOf(TestApp.launch().also { click(it, R.id.btn_login) }).nextStartedActivity
        // Built by hand rather than with follow so the controller is kept and pause and resume can
        // be driven.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        val login = screen.get()
        type(login, R.id.et_email, "ada@example.org")
        type(login, R.id.et_password, "secret1")
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        // the person leaves and comes back before the answer: the request is dropped
        screen.pause().resume()
        assertTrue(login.findViewById<android.view.View>(R.id.btn_login).isEnabled)
        assertEquals(login.getString(R.string.to_connect), login.findViewById<android.widget.Button>(R.id.btn_login).text.toString())
    }

    @Test
    fun forgottenPasswordAsksForTheResetMail() {
        signUpOnServer("ada@example.org")
        val login = follow(TestApp.launch().also { click(it, R.id.btn_login) })
        type(login, R.id.et_email, "ada@example.org")
        click(login, R.id.tv_forgotten_password)
        // The toast appears after the server answers; waiting for any toast text and then
        // comparing tells success from a different message.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(login.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aResetForAnUnknownAddressSaysSo() {
        val login = follow(TestApp.launch().also { click(it, R.id.btn_login) })
        type(login, R.id.et_email, "nobody@example.org")
        click(login, R.id.tv_forgotten_password)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Only checks that the text differs from the success message, so any other text passes.
        assertTrue(ShadowToast.getTextOfLatestToast() != login.getString(R.string.reset_password_sent))
    }

    @Test
    fun signUpAsksTheOptInThenOpensHomeWithTheAccountsNames() {
        // signUp also answers the opt-in dialog with no before the wait begins.
        val signup = signUp("Grace", "Hopper", "grace@example.org")
        waitUntil { shadowOf(signup).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)
        // Reading the profile back through the API, with the session the sign-up saved, confirms
        // the server kept the names typed into the form.
        val user = runBlocking { ApiClient.getInstance(context).fetchUser().user }
        assertEquals(listOf("Grace", "Hopper", "grace@example.org"), listOf(user.firstName, user.lastName, user.email))
    }

    @Test
    fun facebookFromTheCarouselOpensHomeSignedIn() {
        LoginManager.setStandInAccount("fb-1", "Ada", "Lovelace", "ada@example.org")
        val home = TestApp.launch()
        click(home, R.id.btn_facebook)
        LoginManager.setStandInAccount(null, null, null, null)
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(loggedIn())
    }

    @Test
    fun aCancelledFacebookLoginClosesItsWaitingDialog() {
        // No account is set before the click; the test expects the waiting dialog to be gone
        // straight away, before any wait, and no token stored.
        val home = TestApp.launch() as androidx.fragment.app.FragmentActivity
        click(home, R.id.btn_facebook)
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("tag:dialogWaiting"))
        assertFalse(loggedIn())
    }
}
