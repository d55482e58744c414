/*
 * Keeps a category's card themes in the local database and their images as files, refreshing both
 * from the remote API. loadThemes fetches the list, drops rows and files the API no longer
 * returns, stores the rest under the category, then downloads images that are stale.
 * observeThemeAndLayouts hides themes whose image file is absent and orders them by position.
 * Refresh failures are swallowed when the category already has cached rows.
 */
package io.valribex.android.app.iguane.domain

import android.content.Context
import android.graphics.BitmapFactory
import io.valribex.android.app.creation.CardThemeAndLayout
import io.valribex.android.app.creation.CardThemeDao
import io.valribex.android.app.data.themes.CardTheme
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.BitmapUtils
import io.valribex.android.app.utils.DateUtils
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CardThemesRepository(private val context: Context) {

    private val apiService by lazy { ValribexApiService.create() }

    private val themeDao: CardThemeDao by lazy { ValribexDatabase(context).cardThemeDao() }

    suspend fun getThemeAndLayout(themeId: Int): CardThemeAndLayout = themeDao.get(themeId)

    fun observeThemeAndLayouts(categoryId: Int): Flow<List<CardThemeAndLayout>> {
        return themeDao.observeThemes(categoryId).map { cardThemes ->
            cardThemes
                .filter { it.theme.getFile(context).exists() }
                .sortedBy { it.theme.position }
        }
    }

    suspend fun loadThemesLayouts(productId: Int) {
        val layoutsResponse = apiService.getThemeLayoutsByProduct(productId)
        themeDao.insertThemeLayouts(layoutsResponse.layouts)
    }

    suspend fun loadThemes(categoryId: Int) {
        try {
            val themesResponse = apiService.getThemes(categoryId)
            val themes = themesResponse.themes
                .sortedBy { it.position }
            // Removal runs before insertion and uses the fresh ids, so themes still returned by
            // the API are kept.
            deleteOldThemes(themes, categoryId)
            val categoryThemes = updateNewThemes(themes, categoryId)
            downloadThemes(categoryThemes, categoryId)
        } catch (e: Throwable) {
            // Only fail when nothing is cached locally for this category
            val count = themeDao.getCount(categoryId)
            // With rows cached, the error is dropped and the old data stays in use.
            if (count == 0) {
                throw e
            }
        }
    }

    private suspend fun deleteOldThemes(themes: List<CardTheme>, categoryId: Int) {
        val newThemesIds = themes.map { it.id }
        val oldThemes = themeDao.getOldThemes(categoryId, newThemesIds)
        oldThemes.forEach {
            val file = it.getFile(context)
            file.delete()
        }
        themeDao.deleteThemes(oldThemes)
    }

    private suspend fun updateNewThemes(themes: List<CardTheme>, categoryId: Int): List<CardTheme> {
        // Each theme is tagged with the requested category id before it is stored.
        val categoryThemes = themes.map { it.copy(categoryId = categoryId) }
        themeDao.insertThemes(categoryThemes)
        return categoryThemes
    }

    private suspend fun downloadThemes(themes: List<CardTheme>, categoryId: Int) {
        return withContext(Dispatchers.IO) {
            val themesToDownload = themes.filter { it.shouldBeDownloaded() }
            themesToDownload.forEach {
                val file = it.getFile(context)
                try {
                    // The image is decoded and rewritten as PNG, so the saved file is not the raw
                    // downloaded bytes.
                    URL(it.image.standardUrl).openStream().use { stream ->
                        BitmapUtils.writeToFilePNG(BitmapFactory.decodeStream(stream), file)
                    }
                    // The row is stored again once its file has been written.
                    themeDao.insert(it.copy(categoryId = categoryId))
                } catch (e: Exception) {
                    // A partial file is removed so the theme stays hidden. The rethrow stops the
                    // remaining downloads and reaches loadThemes' catch.
                    file.delete()
                    throw e
                }
            }
        }
    }

    private fun CardTheme.shouldBeDownloaded(): Boolean {
        // A missing file has lastModified 0, so any positive API time forces a download. A null
        // updatedAt throws here.
        return DateUtils.convertApiTime(image.updatedAt!!) > getFile(context).lastModified()
    }
}
