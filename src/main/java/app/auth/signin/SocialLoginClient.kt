package app.auth.signin

import android.content.Context
import analytics.CompositeTracker
import analytics.Event2
import app.api.ApiClient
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
        userName: String,
    ): LoggedInUserResponse {
        val response = service.value.signInWithFacebook(
            FbSignInRequest(FbSignInData(accessToken, userId, userEmail, userName)))
        val user = response.b
        // A false response.a() or a null b throws, so the returned user is never null.
        if (!response.a() || user == null) throw FacebookLoginFailedException(response.a.d, response.c?.m())
        // Only a response.a.d of 201 is tracked as a sign-up; other successes return the user
        // untracked.
        if (response.a.d == 201) {
            CompositeTracker.instance.onFailure(Event2.SignUpEvent(
                method = "facebook"
            ))
        }
        return user
    }

    suspend fun loginWithGoogle(
        token: String,
    ): LoggedInUserResponse {
        val response = service.value.signInWithGoogle(
            GoogleSignInRequest(GoogleSignInData(token)))
        val user = response.b
        // Same rule as the Facebook path: the reported error carries response.a.d and
        // response.c?.m().
        if (!response.a() || user == null) throw GoogleLoginFailedException(response.a.d, response.c?.m())
        if (response.a.d == 201) {
            CompositeTracker.instance.onFailure(Event2.SignUpEvent(
                method = "google"
            ))
        }
        return user
    }
}
