package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.session.UserRepository
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.launch

/**
 * The logged-in user, as stored by UserRepository, for the home screen's credits item.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = UserRepository(application)

    fun userLiveData(): LiveData<User?> = repository.userFlow().asLiveData()

    fun reloadUser() {
        viewModelScope.launch { repository.refreshUser() }
    }
}
