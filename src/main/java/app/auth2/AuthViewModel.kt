/*
 * Runs Google sign-in for the UI. A null token posts an error at once. Otherwise a viewModelScope
 * coroutine calls the client, saves the returned user through the session store, and posts either
 * success or the caught exception to the Google result.
 */
package app.auth2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.signin.SocialLoginClient
import app.geometry.appContext
import app.session.UserRepository
import app.ui.common.Result2
import io.valribex.android.app.user.data.NetworkLoggedInUser
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {
    val repository by lazy {
        SocialLoginClient(appContext)
    }
    val sessionStore by lazy {
        UserRepository(appContext)
    }

    val mutableLoginResult: MutableLiveData<app.ui.common.Result2<NetworkLoggedInUser>> = MutableLiveData()
    /**
     * This alias is the same object as the mutable field, so observers of either one see every
     * value posted here.
     */
    val loginResult: MutableLiveData<app.ui.common.Result2<NetworkLoggedInUser>> = mutableLoginResult

    val mutableGoogleResult: MutableLiveData<app.ui.common.Result2<NetworkLoggedInUser>> =
        MutableLiveData()
    val googleResult: MutableLiveData<app.ui.common.Result2<NetworkLoggedInUser>> =
        mutableGoogleResult

    //region Google

    fun loginWithGoogle(idToken: String?) {
        if (idToken == null) {
            mutableGoogleResult.postValue(Result2.Error(GoogleSignInException()))
        } else {
            viewModelScope.launch {
                try {
                    val loginToken = repository.loginWithGoogle(idToken)
                    // The user is saved before success is posted, so an observer acting on success
                    // finds it stored. If saving throws, the error is posted instead.
                    sessionStore.saveUser(loginToken.user)

                    mutableGoogleResult.postValue(Result2.Success(loginToken.user))
                } catch (e: Exception) {
                    mutableGoogleResult.postValue(Result2.Error(e))
                }
            }
        }
    }

    //endregion
}
