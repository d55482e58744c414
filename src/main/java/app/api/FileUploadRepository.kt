/*
 * Uploads a file in two steps: it asks the backend through ApiClient for signed URLs, then PUTs
 * the file to the put URL and returns the get URL. The PUT goes through a separate Retrofit
 * service. Its OkHttp client adds Connection: close and allows 60 seconds each for connect, read
 * and write.
 */
package app.api

import android.os.ParcelFileDescriptor
import io.valribex.android.app.managers.card.UploadType
import io.valribex.android.app.data.model.FileUploadData
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object FileUploadRepository {

    /**
     * lazy with a function object uses the synchronized default mode, so the service is built once
     * on the first upload and then reused.
     */
    private val uploadService: UploadService by lazy(UploadServiceHolder)

    suspend fun upload(apiClient: ApiClient, fileDescriptor: ParcelFileDescriptor, mediaType: UploadType, onProgress: (Int) -> Unit): String {
        val fileUploadData = FileUploadData(mediaType.value)
        val response = apiClient.fileUpload(fileUploadData)

        // A non-2xx answer to the PUT makes this suspend call throw, so a failed upload returns no
        // get URL.
        uploadService.upload(response.signedUrls.PutUrl, ProgressFileRequestBody(mediaType.contentType, fileDescriptor, onProgress))

        return response.signedUrls.GetUrl
    }

    private object UploadServiceHolder : Function0<UploadService> {

        override fun invoke(): UploadService {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(ConnectionCloseInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            // Retrofit requires a base URL even though each call overrides it: the backend's.
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

            return retrofit.create(UploadService::class.java)
        }
    }
}
