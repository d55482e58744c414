/*
 * Exercises ApiClient against the backend TestApp starts for each test: sign-up and sign-in,
 * reading the profile with and without a saved session, and replacing an expired visitor token.
 */
package app.api

import app.geometry.PreferenceStore
import app.session.UserRepository
import app.TestApp
import io.valribex.android.app.data.model.SignInData
import io.valribex.android.app.data.model.SignInRequest
import io.valribex.android.app.data.model.SignUpData
import io.valribex.android.app.data.model.SignUpRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule
    val app = TestApp()
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun signUpThenSignInThenReadTheProfileBack() {
        val api = ApiClient.getInstance(context)
        // The sign-up answers 201 and already carries a user with a token; signing in then issues
        // a different token.
        val signUp = api.signUp(SignUpRequest(SignUpData("Ada", "Lovelace", "ada@example.org", "secret1"))).blockingGet()
        assertEquals(201, signUp.code())
        val signIn = api.signIn(SignInRequest(SignInData("ada@example.org", "secret1"))).blockingGet()
        val user = signIn.body()!!.user
        assertNotEquals(signUp.body()!!.user.token, user.token)

        // The app keeps the session; the profile call gets its token from the authenticator.
        UserRepository(context).saveUser(user)
        // fetchUser is a suspend function, hence runBlocking; it succeeds here because the user
        // was saved just before, unlike in the next test.
        val profile = runBlocking { api.fetchUser() }.user
        assertEquals("ada@example.org", profile.email)
        assertEquals("Ada", profile.firstName)
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheProfileNeedsASession() {
        val api = ApiClient.getInstance(context)
        api.signUp(SignUpRequest(SignUpData("Ada", "Lovelace", "ada@example.org", "secret1"))).blockingGet()
        val refused = api.signIn(SignInRequest(SignInData("ada@example.org", "wrong!!"))).blockingGet()
        // 422 is the status the sign-in gives for a wrong password.
        assertEquals(422, refused.code())
        // Without a session the authenticator can only offer a visitor token, which the profile
        // refuses.
        assertTrue(runCatching { runBlocking { api.fetchUser() } }.isFailure)
    }

    @Test
    fun anExpiredVisitorTokenIsReplacedByANewOne() {
        // A visitor token stored long ago, whose expiry has passed
        PreferenceStore.putStringPref(context, "UserDefaults:VisitorToken", "expired")
        // An expiry of 1 lies at the very start of the epoch, so the stored token counts as
        // expired; the plans still load, with a token obtained in its place.
        context.getSharedPreferences("com.alphardtechnologies.alphorm", 0).edit()
            .putLong("UserDefaults:VisitorExpirationDate", 1L).commit()
        assertTrue(runBlocking { ApiClient.getInstance(context).getCreditPlans() }.plans.isNotEmpty())
    }
}
