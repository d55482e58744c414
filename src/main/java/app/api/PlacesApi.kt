/*
 * Declares the same Places details GET twice, with identical query parameters: once returning an
 * RxJava Single and once as a suspend function. Both parse into PlaceDetailsResult.
 */
package app.api

import io.valribex.android.app.services.model.PlaceDetailsResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PlacesApi {

    @Deprecated("Switch to getPlaceDetails() when refactoring")
    @GET("maps/api/place/details/json")
    fun getPlaceDetailsSingle(
        @Query("placeid") placeId: String,
        @Query("key") googleMapsApiKey: String,
        @Query("fields") fields: String
    ): Single<PlaceDetailsResult>

    @GET("maps/api/place/details/json")
    suspend fun getPlaceDetails(
        @Query("placeid") placeId: String,
        @Query("key") googleMapsApiKey: String,
        @Query("fields") fields: String
    ): PlaceDetailsResult
}
