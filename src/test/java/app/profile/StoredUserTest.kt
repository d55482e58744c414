package app.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import app.TestApp
import app.api.ApiClient
import app.session.UserRepository
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings DataStore's migration, run when the app first opens it. */
@RunWith(RobolectricTestRunner::class)
class StoredUserTest {
    @get:Rule
    val app = TestApp()

    private val context = RuntimeEnvironment.getApplication()

    /** The user as an earlier run of the app left it in the settings file, with or without its subscription. */
    private fun storedThenStarted(withSubscription: Boolean): String? = runBlocking {
        app.logIn()
        val user = JsonParser.parseString(UserRepository.gson.toJson(ApiClient.getInstance(context).fetchUser().user)).asJsonObject
        if (!withSubscription) user.remove("subscription")
        val job = Job()
        PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
            context.preferencesDataStoreFile("valribexSettings")
        }.edit { it[UserRepository.userKey] = user.toString() }
        job.cancelAndJoin()
        // The app's first read opens the store and runs its migration (a start then refreshes the user).
        UserRepository(context).getCurrentUser()?.email
    }

    @Test
    fun aStoredUserWithItsSubscriptionIsKept() = assertEquals("ada@example.org", storedThenStarted(true))

    @Test
    fun aStoredUserWithoutSubscriptionIsDropped() = assertEquals(null, storedThenStarted(false))
}
