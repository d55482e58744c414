/*
 * Keeps the current user's Realm record observable and lets callers change its credits. A Realm
 * instance opened for the view model's lifetime runs an async query for the user whose id is
 * UserDefaults.getUserId(), and each change is posted to userLiveData. onCleared detaches the
 * listener and closes Realm. loadUser refreshes the user via UserManager.
 */
package io.valribex.android.app.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.valribex.android.app.data.model.User
import io.valribex.android.app.managers.services.DataServiceListeners
import io.valribex.android.app.managers.services.UserManager
import io.valribex.android.app.utils.UserDefaults
import io.valribex.android.app.utils.WSErrorUtils
import io.realm.Realm
import io.realm.RealmObject

import retrofit2.Response

class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val realm = Realm.getDefaultInstance()
    private val userLiveData = MutableLiveData<User>()
    private val user = realm
        .where(User::class.java)
        .equalTo("id", UserDefaults.getUserId())
        .findFirstAsync()
        .apply {
            // findFirstAsync returns at once; the listener fires when the query completes and
            // after each later change.
            addChangeListener<User> { user -> userLiveData.postValue(user) }
        }

    override fun onCleared() {
        super.onCleared()
        user.removeAllChangeListeners()
        realm.close()
    }

    fun getUser(): LiveData<User> {
        return userLiveData
    }

    fun loadUser() {
        UserManager.fetchUserAndUpdate(object : DataServiceListeners {
            override fun <T> dataServiceDidFinish(error: Throwable?, errorReponse: Response<T>?) {
                errorReponse?.let {
                    // Only a non-null error response is reported; a bare Throwable is not handled
                    // here.
                    WSErrorUtils.manageRequestError(getApplication<Application>(), errorReponse)
                }
            }
        })
    }

    fun addCredits(credits: Int) {
        // load blocks until the async query finishes; no user or a deleted one leaves credits
        // unchanged.
        if (!RealmObject.load(user) || !RealmObject.isValid(user)) return
        realm.executeTransaction {
            // Example: 10 credits plus 5 stores 15; a negative value subtracts.
            user.setCredits(user.getCredits() + credits)
            realm.copyToRealmOrUpdate(user)
        }
    }

    fun hasEnoughCredits(neededCredits: Int): Boolean {
        // Example: 15 credits and 15 needed returns true.
        return user.getCredits() >= neededCredits
    }

}
