/*
 * Keeps the signed-in user's session and profile. A user token and id in shared preferences decide
 * whether someone is logged in, while the full User object lives in a DataStore and is read
 * through userFlow. Visitors without an account get a token from a separate registration API; it
 * is cached with its expiry and reused under a mutex until it lapses. Balance and payment changes
 * read a snapshot with getCurrentUser, modify a copy and write it back with setUser. Network
 * refreshes and profile updates return failures as a Result instead of throwing.
 */
package app.session

import android.content.Context
import android.util.Log
import analytics.CompositeTracker
import app.api.ApiClient
import app.api.VisitorRegistrationApi
import app.geometry.DateUtils2
import app.geometry.PreferenceStore
import app.logging.SettingsStore
import concurrency.MutexFactory
import io.valribex.android.app.data.model.ProfileData
import io.valribex.android.app.data.model.ProfileRequest
import io.valribex.android.app.iguane.models.GsonProvider
import io.valribex.android.app.user.data.NetworkLoggedInUser
import io.valribex.android.app.user.data.User
import io.valribex.android.app.user.data.UserSubscription
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.Clock

class UserRepository(val context: Context) {
    companion object {
        val userKey: Preferences.Key<String> =
            stringPreferencesKey("user")

        val gson: Gson = GsonProvider.createGson()
    }

    /**
     * Only the stored user token counts here. A missing key defaults to the empty string and gives
     * false, and a visitor token never makes this true.
     */
    fun isLoggedIn(): Boolean {
        val token = PreferenceStore.getStringPref(
            PreferenceStore.appContext,
            "UserDefaults:UserToken",
            ""
        )
        return token.isNotBlank()
    }

    /**
     * Clears the session on this device (the server's is already gone), then calls onComplete.
     */
    fun logout(onComplete: () -> Unit) {
        GlobalScope.launch { LogoutTask(this@UserRepository, false, onComplete).run() }
    }

    /**
     * Serialises getVisitorToken, so that concurrent callers after the first one find the token it
     * stored instead of each registering a new visitor.
     */
    private val visitorMutex = MutexFactory.create()
    /**
     * Built on first use from the repository's context. refreshUser and postProfile use it.
     */
    internal val userApi: ApiClient by lazy { ApiClient.get(context) }
    /**
     * Built on first use, with its own HTTP client (no authenticator), Gson converter and the
     * backend's base URL.
     */
    private val visitorApi: VisitorRegistrationApi by lazy {
        val httpClient = ApiClient.newHttpClientBuilder(context, null).build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(httpClient)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonProvider.createGson()))
        retrofitBuilder.baseUrl(ApiClient.baseUrl)
        retrofitBuilder.build().create(VisitorRegistrationApi::class.java)
    }


    /**
     * Each call wraps the settings DataStore's data stream in a new UserFlow.
     */
    fun userFlow(): UserFlow {
        return UserFlow(SettingsStore.getDataStore(context).data)
    }

    /**
     * Returns false when no user is stored, the subscription is null, or it reports inactive.
     */
    suspend fun hasActiveSubscription(): Boolean {
        return getCurrentUser()?.subscription?.isActive() ?: false
    }


    /**
     * The stored token is reused only when it is non-empty and an expiry is stored that is still
     * in the future. For example, an expiry of 0, which is the default and also the state after
     * saveUser removes it, always leads to a fresh registration.
     */
    suspend fun getVisitorToken(): String = visitorMutex.withLock {
        val visitorTokenID = PreferenceStore.getStringPref(
            PreferenceStore.appContext, "UserDefaults:VisitorToken", ""
        ).takeIf { it.isNotEmpty() }

        val visitorExpirationDate: Long = PreferenceStore.appContext
            .getSharedPreferences("com.alphardtechnologies.alphorm", 0)
            .getLong("UserDefaults:VisitorExpirationDate", 0L)


        Log.e("a", "visitorTokenID ${visitorTokenID?.let { "<redacted>" }} & visitorExpirationDate ${visitorExpirationDate.takeIf { it != 0L }?.let { DateUtils2.formatDateTime(it) }}")

        // The stored expiry is in API time and is converted with convertApiTime before the
        // comparison. Because before is strict, a token that expires exactly now counts as
        // expired.
        if (visitorExpirationDate == 0L || visitorTokenID == null || !Clock.now()
                .before(Clock.now().apply { timeInMillis = with(DateUtils2) { visitorExpirationDate.convertApiTime() } })
        ) {
            Log.e("a", "get from API")
            return@withLock registerVisitor()
        } else {
            Log.e("a", "get from DB")
            return@withLock visitorTokenID
        }
    }

    /**
     * If the API call throws, nothing is stored and the exception reaches the caller. commit
     * writes the expiry synchronously, so the next getVisitorToken sees it. Calling this directly
     * bypasses visitorMutex.
     */
    suspend fun registerVisitor(): String {
        val response = visitorApi.registerVisitor()


        PreferenceStore.putStringPref(
            PreferenceStore.appContext,
            "UserDefaults:VisitorToken",
            response.visitor.token
        )

        PreferenceStore.appContext
            .getSharedPreferences("com.alphardtechnologies.alphorm", 0)
            .edit()
            .putLong(
                "UserDefaults:VisitorExpirationDate",
                response.visitor.expiresAt
            )
            .commit()
        return response.visitor.token
    }


    /**
     * Saves the tracker login, the user token and the id. It then drops the visitor token and its
     * expiry, so a later getVisitorToken registers again.
     */
    fun saveUser(user: NetworkLoggedInUser) {
        CompositeTracker.instance.onLoggedIn(user)
        PreferenceStore.putStringPref(
            PreferenceStore.appContext,
            "UserDefaults:UserToken",
            user.token
        )
        PreferenceStore.appContext
            .getSharedPreferences("com.alphardtechnologies.alphorm", 0)
            .edit()
            .putInt("UserDefaults:userID", user.id)
            .commit()

        context.getSharedPreferences("com.alphardtechnologies.alphorm", 0)
            .edit()
            .remove("UserDefaults:VisitorToken")
            .remove("UserDefaults:VisitorExpirationDate")
            .apply()

        // The crash reports carry the user id
        FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
    }

    /**
     * Takes only the first emission, so the result is a one-time snapshot and is null when no user
     * is stored.
     */
    suspend fun getCurrentUser(): User? = userFlow().first()

    suspend fun setBalance(amount: Int) {
        val user = getCurrentUser()
        user?.let { setUser(user.copy(credits = amount)) }
    }

    /**
     * For example, with 10 credits, addBalance(5) stores 15 and addBalance(-3) stores 7. Without a
     * stored user, nothing is written.
     */
    suspend fun addBalance(amount: Int) {
        val user = getCurrentUser()
        user?.let { setUser(user.copy(credits = it.credits + amount)) }

    }


    /**
     * Besides storing the payment method, this marks the subscription ACTIVE. It does nothing when
     * no user is stored.
     */
    suspend fun setPaymentMethod(paymentMethod: User.PaymentMethod) {
        val user = getCurrentUser()
        if (user != null) {
            var newSub = user.subscription.copy(status = UserSubscription.Status.ACTIVE)
            setUser(user.copy(paymentMethod = paymentMethod, subscription = newSub))
        }
    }

    /**
     * Falls back to "EUR" both when no user is stored and when the user has no currency.
     */
    suspend fun getCurrency(): String {
        val user = getCurrentUser()
        return user?.currency ?: "EUR"
    }

    /**
     * Runs a single DataStore edit transaction, in which SaveUserAction writes the user into the
     * preferences.
     */
    suspend fun setUser(user: User) {
        SettingsStore.getDataStore(context).edit { SaveUserAction(user).invoke(it) }
    }

    /**
     * The stored user is replaced only after a successful fetch. On any exception, nothing is
     * written and the exception is returned as a failure.
     */
    suspend fun refreshUser(): Result<User> = try {
        val response = userApi.fetchUser()
        val user = response.user
        setUser(user)
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun updateName(
        firstName: String?,
        lastName: String?,
        contactEmail: String?
    ): Result<User> = postProfile(
        ProfileData(
            firstName = firstName,
            lastName = lastName,
            email = contactEmail
        )
    )

    suspend fun updateEmail(contactEmail: String?): Result<User> = postProfile(
        ProfileData(currency = contactEmail)
    )

    suspend fun updatePhone(phone: String?): Result<User> = postProfile(
        ProfileData(password = phone)
    )

    /**
     * Stores the user returned by the server, not the submitted data. The local copy therefore
     * reflects whatever the server applied.
     */
    private suspend fun postProfile(data: ProfileData): Result<User> = try {
        val response = userApi.updateProfile(ProfileRequest(data))
        val user = response.user
        setUser(user)
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
