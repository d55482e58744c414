/*
 * Retrofit interface that PUTs a request body to an absolute URL given per call.
 */
package app.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadService {

    @PUT
    suspend fun upload(@Url url: String, @Body file: RequestBody)
}
