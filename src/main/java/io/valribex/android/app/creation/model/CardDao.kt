/*
 * Declares suspending storage operations for cards and a Flow of one user's cards.
 */
package io.valribex.android.app.creation.model

import kotlinx.coroutines.flow.Flow

interface CardDao {

    suspend fun insert(card: Card): Long

    suspend fun delete(vararg cards: Card)

    suspend fun deleteAll()

    suspend fun getById(id: Int): Card?

    fun observeByUser(userId: Int): Flow<List<Card>>
}
