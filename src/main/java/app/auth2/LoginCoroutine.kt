/*
 * Logs in with the credentials through the view model's client and saves the user. It posts
 * success, or any exception, including a save failure, to the login result.
 */
package app.auth2

import app.ui.common.Result2

suspend fun loginCoroutine(
    authViewModel: AuthViewModel,
    username: String,
    password: String,
    loginSource: String,
    deviceId: String
) {
    try {
        val loginToken = authViewModel.repository.loginWithFacebook(username, password, loginSource, deviceId)
        authViewModel.sessionStore.saveUser(loginToken.user)

        authViewModel.mutableLoginResult.postValue(Result2.Success(loginToken.user))
    } catch (e: Exception) {
        authViewModel.mutableLoginResult.postValue(Result2.Error(e))
    }
}
