/*
 * Drives the login-gate sheet that opens when a signed-out person adds a coupon on the plans
 * screen, through each way out: Google, Facebook, e-mail log-in, and backing out of sign-up. The
 * Google and Facebook accounts are set per test and cleared after each one. Screens the sheet
 * starts for a result are built by hand and their results fed back to the plans activity, since
 * Robolectric does not run that round trip itself. The sheet being removed and a stored token are
 * the signs of success.
 */
package app.auth

import android.app.Activity
import android.content.ComponentName
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.TestApp
import app.auth.AuthScreens.click
import app.auth.AuthScreens.type
import app.auth.AuthScreens.waitUntil
import app.auth2.AuthBottomSheetDialogFragment
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import io.valribex.android.R
import io.valribex.android.app.data.model.SignUpData
import io.valribex.android.app.data.model.SignUpRequest
import app.api.ApiClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager

/** The login-gate sheet, opened where the plans screen asks a stranger to sign in. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Clears both provider accounts, so none carries over to the next test in this process.
     */
    @After
    fun forgetAccounts() {
        LoginManager.setStandInAccount(null, null, null, null)
        GoogleSignIn.setStandInAccount(null, null)
    }

    /** The plans screen from Home's credits item, then a coupon, which asks a stranger to sign in. */
    private fun openLoginGate(): Pair<FragmentActivity, AuthBottomSheetDialogFragment> {
        val home = TestApp.launch()
        shadowOf(home).clickMenuItem(R.id.menu_credits)
        val plans = AuthScreens.follow(home) as FragmentActivity
        type(plans, R.id.promo_edit, "WELCOME")
        click(plans, R.id.add_coupon)
        // The sheet is a child fragment of one of the plans activity's fragments; single() fails
        // the test if none or more than one opened.
        val sheet = plans.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AuthBottomSheetDialogFragment>().single()
        return plans to sheet
    }

    /** Opens the screen the sheet starts for a result, as Android would. */
    private fun openForResult(plans: Activity, sheet: AuthBottomSheetDialogFragment, button: Int): Pair<Activity, android.content.Intent> {
        sheet.requireView().findViewById<View>(button).performClick()
        val request = shadowOf(plans).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(request.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, request).setup().get()
        // Records the plans activity as the caller, as startActivityForResult would on a device.
        shadowOf(screen).setCallingActivity(ComponentName(plans, plans.javaClass))
        TestApp.idle()
        return screen to request
    }

    @Test
    fun googleSignsInAndClosesTheSheet() {
        GoogleSignIn.setStandInAccount("g-1", "ada@example.org")
        val (plans, sheet) = openLoginGate()
        sheet.requireView().findViewById<View>(R.id.sign_in_button).performClick()
        val signIn = shadowOf(plans).nextStartedActivityForResult
        // The Google intent is handed back unchanged as the result data, with RESULT_OK.
        shadowOf(plans).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        // waitUntil runs the background requests and the main thread until the sheet is removed.
        waitUntil { !sheet.isAdded }
        assertTrue(SessionManager(context).isLoggedIn())
    }

    @Test
    fun facebookSignsInAndClosesTheSheet() {
        LoginManager.setStandInAccount("fb-2", "Ada", "Lovelace", "ada@example.org")
        val (_, sheet) = openLoginGate()
        sheet.requireView().findViewById<View>(R.id.primary_button).performClick()
        waitUntil { !sheet.isAdded }
        assertTrue(SessionManager(context).isLoggedIn())
    }

    @Test
    fun anEmailLogInIsHandedBackAndClosesTheSheet() {
        ApiClient.getInstance(context).signUp(SignUpRequest(SignUpData("Ada", "Lovelace", "ada@example.org", "secret1"))).blockingGet()
        val (plans, sheet) = openLoginGate()
        val (login, request) = openForResult(plans, sheet, R.id.secondary_button)
        type(login, R.id.et_email, "ada@example.org")
        type(login, R.id.et_password, "secret1")
        click(login, R.id.btn_login)
        waitUntil { login.isFinishing }
        // The log-in screen's own result code and data are delivered to the plans activity, as
        // Android would after finish().
        shadowOf(plans).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        TestApp.idle()
        assertFalse(sheet.isAdded)
        assertTrue(SessionManager(context).isLoggedIn())
    }

    @Test
    fun leavingTheSignUpScreenKeepsTheSheetOpen() {
        val (plans, sheet) = openLoginGate()
        val (signup, request) = openForResult(plans, sheet, R.id.tertiary_button)
        // Backing out leaves the sign-up screen's default result, which must keep the sheet open
        // and nobody signed in.
        signup.onBackPressed()
        shadowOf(plans).receiveResult(request, shadowOf(signup).resultCode, shadowOf(signup).resultIntent)
        TestApp.idle()
        assertTrue(sheet.isAdded)
        assertFalse(SessionManager(context).isLoggedIn())
    }
}
