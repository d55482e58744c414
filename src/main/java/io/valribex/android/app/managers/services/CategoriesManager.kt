/*
 * Keeps the stored families of a product format in Realm in step with the API and exposes them for
 * reading. loadFamilies fetches from the API and then replaces the stored set in one transaction.
 * getAllFamilies lets observers see those writes as LiveData, and getCategory reads a single
 * category by id.
 */
package io.valribex.android.app.managers.services

import androidx.lifecycle.LiveData

import io.valribex.android.app.core.RealmLiveData
import io.valribex.android.app.data.model.FamiliesResponse
import io.valribex.android.app.data.themes.Category
import io.valribex.android.app.data.themes.Family
import io.valribex.android.app.services.ValribexApiService
import io.realm.Realm
import io.realm.Sort

object CategoriesManager {

    private val apiService by lazy { ValribexApiService.create() }

    /**
     * The call suspends while fetching, so the save runs only after a response arrives, and a
     * thrown error skips the save.
     */
    suspend fun loadFamilies(formatId: Int) {
        val familiesResponse = apiService.getFamilies(formatId)
        saveFamilies(formatId, familiesResponse)
    }

    @JvmStatic
    fun getAllFamilies(realm: Realm, formatId: Int): LiveData<List<Family>> {
        // The async query returns at once and fills in later, and RealmLiveData wraps the results,
        // ordered by position.
        val results = realm
            .where(Family::class.java)
            .equalTo("productId", formatId)
            .sort("position")
            .findAllAsync()
        return RealmLiveData(results)
    }

    @JvmStatic
    fun getCategory(categoryId: Int): Category? {
        // Returns null when no category has this id.
        Realm.getDefaultInstance().use { realm ->
            return realm
                .where(Category::class.java)
                .equalTo("id", categoryId)
                .findFirst()
        }
    }

    /**
     * Families of this format that are missing from the response are deleted, and the rest are
     * inserted or updated. For example, stored ids 1, 2, 3 with a response of 2, 3, 4 leave 2, 3,
     * 4.
     */
    private fun saveFamilies(formatId: Int, familiesResponse: FamiliesResponse) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm
                    .where(Family::class.java)
                    .equalTo("productId", formatId)
                    .not()
                    .`in`("id", familiesResponse.families.map { it.id }.toTypedArray())
                    .sort("productId", Sort.DESCENDING)
                    .findAll()
                    .deleteAllFromRealm()

                realm.copyToRealmOrUpdate(familiesResponse.families)
            }
        }
    }

}
