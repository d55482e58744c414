/*
 * An OkHttp interceptor that builds a copy of each outgoing request and proceeds down the chain
 * with that copy. It passes three values to a: a JSON content type, a Basic credential from the
 * configured username and password, and the session's user agent.
 */
package auth

import android.util.Base64
import api.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import session.SessionStore
import java.nio.charset.StandardCharsets

class BasicAuthInterceptor(
    private val store: SessionStore,
    private val config: Credentials,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val authorization by lazy {
            // The pair is joined as username:password, encoded as UTF-8 bytes and then Base64.
            // NO_WRAP keeps the result on one line.
            val rawCredentials = "${config.username}:${config.password}"
            val raw = rawCredentials.toByteArray(StandardCharsets.UTF_8)
            "Basic " + Base64.encodeToString(raw, Base64.NO_WRAP)
        }

        val userAgent by lazy { store.sessionInfo().userAgent }

        val newRequest = realChain.request.newBuilder()
            .a("Content-Type", "application/json; charset=utf-8")
            .a("Authorization", authorization)
            .a("User-Agent", userAgent)
            .build()

        return realChain.proceed(newRequest)
    }
}
