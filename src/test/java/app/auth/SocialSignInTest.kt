package app.auth

import app.TestApp
import app.auth.AuthScreens.click
import app.auth.AuthScreens.waitUntil
import com.facebook.login.LoginManager
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetAccounts() = LoginManager.setStandInAccount(null, null, null, null)

    @Test
    fun facebookFromTheCarouselOpensHomeSignedIn() {
        LoginManager.setStandInAccount("fb-1", "Ada", "Lovelace", "ada@example.org")
        val home = TestApp.launch()
        click(home, R.id.btn_facebook)
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(SessionManager(context).isLoggedIn())
    }

}
