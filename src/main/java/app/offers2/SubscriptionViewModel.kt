/*
 * Exposes subscription and user state to the UI. Subscriptions are fetched once when the view
 * model is created and published through LiveData, falling back to an empty list when the fetch
 * throws. Credit checks, credit additions, name updates, login state and user observation go to
 * the user repository, which is created lazily on first use. Coroutines run in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package app.offers2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.club.SubscriptionRepository
import app.geometry.appContext
import app.session.UserRepository
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.launch

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    internal val userService by lazy { UserRepository(appContext) }
    internal val subscriptionRepository = SubscriptionRepository(appContext)

    internal val _subscriptions = MutableLiveData<List<Subscription>>()
    val subscriptions: LiveData<List<Subscription>> = _subscriptions

    internal val mutableLoading = MutableLiveData<Boolean?>()
    val loading: LiveData<Boolean?> = mutableLoading

    init {
        viewModelScope.launch {
            try {
                _subscriptions.postValue(subscriptionRepository.fetchSubscriptions())
            } catch (e: Exception) {
                _subscriptions.postValue(emptyList())
            }
        }
    }

    fun reload() {
        viewModelScope.launch { ReloadCoroutine(this@SubscriptionViewModel) }
    }

    /**
     * The comparison is inclusive: a balance of 5 with requiredCredits 5 returns true.
     */
    suspend fun hasEnoughCredits(requiredCredits: Int): Boolean {
        // Sans utilisateur, le solde est considéré comme nul
        return (userService.getCurrentUser()?.credits ?: 0) >= requiredCredits
    }

    /** Adds the credits to the stored balance at once, ahead of the next reload. */
    fun addCredits(credits: Int) {
        viewModelScope.launch { userService.addBalance(credits) }
    }

    suspend fun signIn(
        email: String,
        firstName: String,
        lastName: String
    ): Result<User> = userService.updateName(firstName, lastName, email)

    fun isUserLoggedIn(): Boolean = userService.isLoggedIn()

    /**
     * asLiveData collects the user flow only while the returned LiveData has active observers.
     */
    fun observeUser(): LiveData<User?> = userService.userFlow().asLiveData()
}
