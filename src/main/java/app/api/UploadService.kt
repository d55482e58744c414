package app.api

import kp.p_2
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Url

interface UploadService {

    @p_2
    suspend fun upload(@Url url: String, @Body file: RequestBody)
}
