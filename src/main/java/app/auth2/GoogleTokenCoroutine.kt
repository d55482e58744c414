/*
 * Unwraps a finished Google sign-in task and hands its ID token to the view model. Any failure is
 * posted as an Error to the Google result.
 */
package app.auth2

import app.ui.common.Result2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

suspend fun googleTokenCoroutine(task: Task<GoogleSignInAccount>, viewModel: AuthViewModel) {
    try {
        val account = task.getResult(ApiException::class.java)
        account.idToken?.let { idToken ->
            viewModel.loginWithGoogle(idToken)
        } ?: run {
            // This is caught just below, so a missing token reaches observers like an
            // ApiException.
            throw IllegalStateException("Google account does not have idToken")
        }
    } catch (exception: Exception) {
        viewModel.mutableGoogleResult.postValue(Result2.Error(exception))
    }
}
