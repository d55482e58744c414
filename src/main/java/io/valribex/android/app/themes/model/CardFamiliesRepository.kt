/*
 * Keeps card families for a product in the local database and reads them back. loadFamilies
 * fetches from the API, maps each family to an entity and upserts the whole list. observeFamilies
 * maps the stored families and their categories into CardFamily and CardCategory models. Callers
 * get data only through observeFamilies, because loadFamilies returns just success or failure.
 */
package io.valribex.android.app.themes.model

import android.content.Context
import app.api.ApiClient
import cards.NetworkCardFamilyMapper
import io.valribex.android.app.home.ValribexDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map

class CardFamiliesRepository(context: Context) {

    /**
     * Built only on first use, which is the first loadFamilies call.
     */
    private val apiService: ApiClient by lazy {
        ApiClient.createService(context)
    }

    private val cardFamilyDao = ValribexDatabase.getInstance(context).ixritraDao()

    private val networkFamiliesMapper = NetworkCardFamilyMapper()
    private val dbFamiliesMapper = EntityCardFamilyMapper()

    /**
     * Any Exception from fetching, mapping or upserting is returned as a failure instead of
     * thrown, except cancellation, which is rethrown.
     */
    suspend fun loadFamilies(productId: Int): Result<Unit> = try {
        val families = apiService.fetchFamilies(productId).run {
            families.map {
                networkFamiliesMapper.toEntity(it)
            }
        }
        // All mapping runs first, so a mapping failure means nothing is written.
        cardFamilyDao.upsert(families)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Categories are sorted by ascending position; stored positions 3 and 1 come out as 1 then 3.
     */
    fun observeFamilies(productId: Int) =
        cardFamilyDao.observeFamilies(productId).map { families ->
            families.map { family ->
                CardFamily(
                    id = family.family.id,
                    name = family.family.name,
                    highlighted = family.family.highlighted,
                    categories = family.categories.sortedBy { it.position }.map {
                        CardCategory(
                            name = it.name,
                            id = it.id,
                            code = it.code,
                            previewUrl = it.previewUrl,
                        )
                    },
                )
            }
        }

    /**
     * Passes the id straight to the DAO with no mapping.
     */
    suspend fun getCategoryById(id: Int) = cardFamilyDao.getCategoryById(id)
}
