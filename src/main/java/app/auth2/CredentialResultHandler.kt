/*
 * Routes the Google sign-in task from an activity result into the authentication fragment's view
 * model.
 */
package app.auth2

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.ui.common.Result2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import io.valribex.android.app.login.AuthenticationFragment
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch

class CredentialResultHandler(
    val fragment: AuthenticationFragment,
) : ActivityResultCallback<Task<GoogleSignInAccount>> {
    override fun onActivityResult(result: Task<GoogleSignInAccount>?) {
        fragment.getViewModel().run {
            // A null result posts an Error with GoogleSignInException; otherwise
            // googleTokenCoroutine runs in viewModelScope with the task and the view model, so it
            // is cancelled when the view model is cleared.
            if (result == null) {
                mutableGoogleResult.postValue(Result2.Error(GoogleSignInException()))
            } else viewModelScope.launch { googleTokenCoroutine(result, this@run) }
        }
    }
}
