/*
 * Declares the POST that registers a visitor, returning RegisterVisitorResponse.
 */
package app.api

import io.valribex.android.app.data.model.RegisterVisitorResponse
import retrofit2.http.POST

interface VisitorRegistrationApi {
    @POST("visitors/registration")
    suspend fun registerVisitor(): RegisterVisitorResponse
}
