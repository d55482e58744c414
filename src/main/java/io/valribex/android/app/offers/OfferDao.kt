/*
 * This Room DAO caches offers. It replaces the whole table in one transaction and exposes a
 * single-offer lookup and an observable, ordered list.
 */
package io.valribex.android.app.offers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface OfferDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(offers: Array<Offer>)

    // Replaces all stored offers with the given ones.
    @Transaction
    suspend fun insertAll(offers: List<Offer>) {
        // Clearing first drops offers absent from the new list. The transaction commits the delete
        // and the insert together.
        clearAll()
        this.insertAll(offers = offers.toTypedArray())
    }

    @Query("DELETE FROM offer")
    suspend fun clearAll()

    @Query("SELECT * from offer Where id = :offerId")
    suspend fun get(offerId: Int): Offer

    /**
     * Offers with a null family are left out, and the rest are sorted by position ascending. The
     * LiveData emits again whenever the table changes.
     */
    @Query("SELECT * FROM offer WHERE product_family IS NOT NULL order by position asc")
    fun getAll(): LiveData<List<Offer>>
}
