/*
 * Holds one Retrofit client for PlacesApi, built on first access to placesService.value and reused
 * afterwards, with Gson for parsing and an RxJava2 adapter for Single-returning methods.
 */
package app.api

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object PlacesServiceHolder {
    val placesService: Lazy<PlacesApi> = lazy {
        Retrofit.Builder()
            // The valribex.places.url setting, else Google's Places web service
            .baseUrl(System.getProperty("valribex.places.url") ?: "https://maps.googleapis.com")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build().create(PlacesApi::class.java)
    }
}
