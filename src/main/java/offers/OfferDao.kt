/*
 * Declares the Room queries for the offer table: getAll is observed as a Flow, while replaceAll
 * swaps the whole table's contents in one transaction.
 */
package offers

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.offers.model.Offer
import kotlinx.coroutines.flow.Flow

@Dao
interface OfferDao {

    @Query("SELECT * FROM offer")
    fun getAll(): Flow<List<Offer>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(offers: List<Offer>)

    @Query("SELECT * FROM offer WHERE id = :id")
    suspend fun getOfferById(id: Int): Offer?

    @Transaction
    suspend fun replaceAll(offers: List<Offer>) {
        // Delete runs first, so no stale offers survive and reinserted ids cannot conflict under
        // ABORT.
        deleteAll()
        insertAll(offers)
    }

    @Query("DELETE FROM offer")
    suspend fun deleteAll()
}
