/*
 * Checks, under Robolectric with the TestApp rule, that a refreshed user stays cached in
 * UserRepository, and that LogoutTask clears both the login and the cached user before it calls
 * back.
 */
package app.auth

import app.TestApp
import app.session.LogoutTask
import app.session.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The session and user cache, and log out (its screen belongs to the profile settings). */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theUserIsCachedUntilLogOutWipesTheSession() = runBlocking {
        app.logIn("ada@example.org")
        val repository = UserRepository(RuntimeEnvironment.getApplication())
        // The refresh must succeed for getCurrentUser to return the logged-in account's email.
        assertTrue(repository.refreshUser().isSuccess)
        assertEquals("ada@example.org", repository.getCurrentUser()?.email)
        var completed = false
        // completed is read right after run, so the callback is expected to have fired before run
        // returns.
        LogoutTask(repository, true) { completed = true }.run()
        assertTrue(completed)
        assertFalse(repository.isLoggedIn())
        assertNull(repository.getCurrentUser())
    }
}
