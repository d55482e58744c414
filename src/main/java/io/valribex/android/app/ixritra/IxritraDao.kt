package io.valribex.android.app.ixritra

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.valribex.android.app.utils.UserDefaults

import kotlinx.coroutines.flow.Flow

@Dao
interface IxritraDao {

	/**
	 * Newest first by uuid. Default user id is read on each call.
	 */
	@Query("SELECT * FROM ixritra WHERE userId = :userId ORDER BY uuid DESC")
	fun observeAll(userId: Int = UserDefaults.userId): Flow<List<Ixritra>>

	@Query("SELECT * FROM ixritra WHERE id = :id")
	suspend fun get(id: Int): Ixritra?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(ixritra: Ixritra): Long

	@Transaction
	suspend fun save(ixritra: Ixritra) {
		// With REPLACE, insert returns the rowid of the written row. Writing it back gives a new
		// ixritra its generated id; toInt drops the high bits.
		ixritra.id = insert(ixritra).toInt()
	}

	@Delete
	suspend fun delete(photobooks: Array<Ixritra>)

}
