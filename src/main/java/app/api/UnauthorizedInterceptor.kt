package app.api

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.TaskStackBuilder
import app.session.UserRepository
import io.valribex.android.R
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * This interceptor will check an response with 401 http code; in this case, it logs a signed-in user out and returns to the home screen,
 * or throws [UnauthorizedForVisitorException] for a visitor
 * @param context Context
 */
class UnauthorizedInterceptor(private val context: Context) : Interceptor {

    private val authManager = UserRepository(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Tokens are read from the request that produced this response, which can differ from the
        // one passed to proceed if later interceptors or redirects changed it.
        val visitorHeaders = response.request.headers.values("X-Token-Visitor")
        val userHeaders = response.request.headers.values("X-Token-User")

        // Only whether the tokens are present is logged, never their values
        Log.e("n", "headers - X-Token-Visitor : ${visitorHeaders.isNotEmpty()} - X-Token-User : ${userHeaders.isNotEmpty()} - Url : ${request.url}"
        )
        if (response.code == 401) {
            // A user token with a live session logs out. Otherwise a visitor token throws. With
            // neither, the 401 response is returned unchanged.
            if (userHeaders.isNotEmpty() && authManager.isLoggedIn()) {
                Log.e("n", "UnauthorizedInterceptor -  LOGOUT")
                // The home screen opens only from the logout callback, after the session is
                // cleared.
                authManager.logout {
                    val intent = Intent(context, HomeActivity::class.java)
                    // NEW_TASK lets a non-Activity context start it, and CLEAR_TASK drops the old
                    // back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The extra holds a string resource id, not the message text.
                    intent.putExtra("extra::errorMessage", R.string.common_error_401)
                    TaskStackBuilder.create(context)
                        .addNextIntent(intent)
                        .startActivities()
                }
            } else if (visitorHeaders.isNotEmpty()) {
                val url = response.request.url.toUrl().path
                Log.e("n", "UnauthorizedInterceptor -  response : ${url}")
                response.close()
                throw UnauthorizedForVisitorException(visitorHeaders, url)
            }
        }

        return response
    }
}
