/*
 * Room access to card themes and their layouts. It observes and fetches themes, inserts or
 * replaces themes and layouts, and finds and deletes themes of a category that are missing from a
 * new id list.
 */
package io.valribex.android.app.creation

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.valribex.android.app.data.themes.CardTheme
import io.valribex.android.app.data.themes.CardThemeLayout

import kotlinx.coroutines.flow.Flow

@Dao
interface CardThemeDao {

    @Transaction
    @Query("SELECT * FROM card_theme WHERE categoryId = :categoryId")
    fun observeThemes(categoryId: Int): Flow<List<CardThemeAndLayout>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThemeLayouts(themeLayouts: List<CardThemeLayout>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThemes(themes: List<CardTheme>)

    @Transaction
    @Query("SELECT * FROM card_theme WHERE id = :id")
    suspend fun get(id: Int): CardThemeAndLayout?

    @Query("SELECT COUNT(*) FROM card_theme WHERE categoryId = :categoryId")
    suspend fun getCount(categoryId: Int): Int

    /**
     * Returns themes in the category whose ids are not in newThemeIds. The caller can pass the
     * result to deleteThemes to prune stale rows.
     */
    @Query("SELECT * FROM card_theme WHERE categoryId = :categoryId AND id NOT IN (:newThemeIds)")
    suspend fun getOldThemes(categoryId: Int, newThemeIds: List<Int>): List<CardTheme>

    @Delete
    suspend fun deleteThemes(themes: List<CardTheme>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThemeLayout(themeLayout: CardThemeLayout)

    /**
     * Returns the row id of the inserted or replacing row. REPLACE overwrites any theme that has
     * the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(theme: CardTheme?): Long
}
