package app.auth.signin

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.Event
import io.valribex.android.app.data.model.FbSignInData
import io.valribex.android.app.data.model.FbSignInRequest
import io.valribex.android.app.data.model.GoogleSignInData
import io.valribex.android.app.data.model.GoogleSignInRequest
import io.valribex.android.app.data.model.LoggedInUserResponse
import io.valribex.android.app.utils.exceptions.FacebookLoginFailedException
import io.valribex.android.app.utils.exceptions.GoogleLoginFailedException

class SocialLoginClient(
    private val context: Context
) {
    /**
     * The API client is created on first login, not with this object.
     */
    private val service = lazy { ApiClient.create(context) }

    suspend fun loginWithFacebook(
        userId: String,
        accessToken: String,
        userEmail: String,
        tokenExpiry: String,
    ): LoggedInUserResponse {
        val response = service.value.signInWithFacebook(
            FbSignInRequest(FbSignInData(userEmail, userId, accessToken, tokenExpiry)))
        val user = response.body()
        // An unsuccessful response or a missing body throws, so the returned user is never null.
        if (!response.isSuccessful || user == null) throw FacebookLoginFailedException(response.code(), response.errorBody()?.string())
        // Only a 201 is tracked as a sign-up; other successes return the user
        // untracked.
        if (response.code() == 201) {
            Analytics.trackEvent(Event.SignUp("facebook"))
        }
        return user
    }

    suspend fun loginWithGoogle(
        token: String,
    ): LoggedInUserResponse {
        val response = service.value.signInWithGoogle(
            GoogleSignInRequest(GoogleSignInData(token)))
        val user = response.body()
        // Same rule as the Facebook path: the reported error carries response.code() and
        // the error body.
        if (!response.isSuccessful || user == null) throw GoogleLoginFailedException(response.code(), response.errorBody()?.string())
        if (response.code() == 201) {
            Analytics.trackEvent(Event.SignUp("google"))
        }
        return user
    }
}
