/*
 * Declares the storage operations for card themes, which are keyed by theme id and grouped by
 * category. One-shot reads and writes suspend, while observeThemesByCategory returns a Flow that
 * delivers a category's themes with their layouts.
 */
package app.checkout

import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.data.themes.model.CardThemeLayout

import kotlinx.coroutines.flow.Flow

/**
 * Data access object for card themes.
 */
interface CardThemeDao {

  /**
   * Every method except observeThemesByCategory suspends.
   */
  suspend fun insertTheme(cardTheme: CardTheme)
  suspend fun updateThemes(categoryId: Int, stillUsedIds: List<Int>): List<CardTheme>
  suspend fun insertThemes(themes: List<CardTheme>)

  fun observeThemesByCategory(categoryId: Int): Flow<List<CardThemeAndLayout>>

  suspend fun getThemeById(themeId: Int): CardThemeAndLayout?

  suspend fun getThemeLayout(categoryId: Int): Int?

  suspend fun deleteThemes(layouts: List<CardThemeLayout>)

  suspend fun replaceThemes(themes: List<CardTheme>)

}
