package app.api

import android.content.Context
import android.text.TextUtils
import app.geometry.PreferenceStore
import app.session.UserRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Authenticates OkHttp requests with the stored user token,
 * or with a visitor token when no user token is stored
 */
class TokenAuthenticator(context: Context) : Authenticator {

    private val tokenStore: UserRepository = UserRepository(context)

    /**
     * OkHttp calls this after a 401. Returning null stops retrying and passes that response on. A
     * non-empty stored user token takes precedence over the visitor token.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val userToken = PreferenceStore.getStringPref(PreferenceStore.appContext, "UserDefaults:UserToken", "")
                ?.takeIf { s -> s.isNotEmpty() }
        if (userToken != null && !TextUtils.isEmpty(userToken)) {
            // A request refused with the token already on it is passed on, not retried forever.
            if (response.request.header("X-Token-User") == userToken) return null
            return response.request.newBuilder()
                    .header("X-Token-User", userToken)
                    .build()
        }

        // Blocks the OkHttp thread until the visitor token is fetched. A blank token means no
        // retry.
        return runBlocking { tokenStore.getVisitorToken() }
                .let { visitorToken ->
                    if (visitorToken.isNotBlank()) {
                        if (response.request.header("X-Token-Visitor") == visitorToken) return null
                        return response.request.newBuilder()
                                .header("X-Token-Visitor", visitorToken)
                                .build()
                    } else {
                        return null
                    }
                }
    }
}
