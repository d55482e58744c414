/*
 * Adds a Connection: close header to every request, so its connection is not kept for reuse.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

class ConnectionCloseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Connection", "close").build()

        return chain.proceed(request)
    }
}
