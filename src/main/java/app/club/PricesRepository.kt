/*
 * Keeps prices in a DataStore cache: refreshPrices fetches them from the API and stores them as
 * JSON under the "prices" key. observePrices decodes each stored value, and firstPrices waits for
 * the first one.
 */
package app.club

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.iguane.models.GsonProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.api.ApiClient
import app.logging.SettingsStore.dataStore

class PricesRepository(private val context: Context) {

    private val api by lazy { ApiClient.getInstance(context) }

    suspend fun refreshPrices(): PricesData {
        val data = api.fetchPrices()
        val prices = data.prices
        // edit suspends until the write is saved, so active observePrices collectors receive the
        // new value.
        context.dataStore.edit { preferences ->
            preferences[PRICES_KEY] = gson.toJson(prices)
        }
        return prices
    }

    fun observePrices(): Flow<PricesData> = context.dataStore
        .data
        .map {
            // A missing key gives null, which filterNotNull drops, so nothing is emitted until a
            // refresh has stored prices.
            it[PRICES_KEY]
                ?.let { json -> gson.fromJson<PricesData>(json, object : TypeToken<PricesData>() {}.type) }
        }
        .filterNotNull()

    /**
     * This suspends until cached prices exist.
     */
    suspend fun firstPrices(): PricesData = observePrices().first()

    companion object {
        private val PRICES_KEY = stringPreferencesKey("prices")
        private val gson: Gson = GsonProvider.createGson()
    }
}
