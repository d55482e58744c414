/*
 * Keeps card themes in the local database and their images as files on the device, fetching both
 * from the API. syncThemes drives the main path: it fetches a category's themes, sorts them and
 * hands them to removeThemes, inserts them, then downloads any image newer than its local file.
 * loadThemeAndLayout reads the database first and fetches a single theme only on a miss. Every
 * method shares the same API client and DAO.
 */
package app.cardflow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.api.ApiClient
import app.checkout.CardThemeDao
import app.geometry.BitmapFileWriter
import io.valribex.android.app.application.ValribexConstants
import io.valribex.android.app.utils.convertApiTime
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.home.ValribexDatabase
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeCacheManager(val context: Context) {

    /**
     * Both the client and the DAO are built on first access, so neither is created when the
     * manager is constructed.
     */
    private val apiService = lazy { ApiClient.create(context) }
    private val dao = lazy { ValribexDatabase.getInstance(context).cardThemeDao() }
    val getDao: CardThemeDao
        get() = dao.value

    suspend fun removeThemes(
        categoryId: Int,
        themes: List<CardTheme>
    ) {
        // Deletes the image file of each entry that updateThemes returns for these ids, then
        // passes those same entries to replaceThemes.
        getDao
            .updateThemes(categoryId, themes.map { it.id }).onEach {
                it.getImageFile(context).delete()
            }
            .also { getDao.replaceThemes(it) }
    }

    suspend fun loadThemeAndLayout(
        themeId: Int
    ): CardThemeAndLayout? {
        // On a miss, fetches the theme from the API and reads again, and the result can still be
        // null.
        return getDao.getThemeById(themeId) ?: run {
            cacheThemes(themeId)
            getDao.getThemeById(themeId)
        }
    }

    suspend fun cacheThemes(themeId: Int) {
        cacheThemeFiles(listOf(apiService.value.getTheme(themeId).theme))
    }

    // Downloads each theme image when the server copy is newer than the local file, then stores the theme.
    private suspend fun cacheThemeFiles(cardThemes: List<CardTheme>) = withContext(Dispatchers.IO) {
        for (cardTheme in cardThemes) {
            val file = cardTheme.getImageFile(context)
            try {
                // A null updatedAt throws here, which deletes the file and stops the loop. A
                // missing file reports lastModified 0, so any positive server time triggers a
                // download.
                val d = cardTheme.image.updatedAt!!
                if (convertApiTime(d) > file.lastModified()) {
                    URL(cardTheme.image.standardUrl).openStream().use { stream ->
                        BitmapFactory.decodeStream(stream).also { theme ->
                            BitmapFileWriter.saveBitmap(theme, file, Bitmap.CompressFormat.PNG, 100)
                        }
                    }
                }
                getDao.insertTheme(cardTheme)
            } catch (e: Exception) {
                file.delete()
                throw e
            }
        }
    }


    suspend fun syncThemes(categoryId: Int) {
        try {
            apiService.value.getThemes(
                categoryId = categoryId,
                outputType = ValribexConstants.PNG_THEMES_ENABLED
            ).themes
                .sortedBy { it.position }
                .also { removeThemes(categoryId, it) }
                .let { insertThemes(it) }
                .let { cacheThemeFiles(it) }
        } catch (e: Throwable) {
            // Failures are only rethrown when nothing is cached for the category.
            if (getDao.getThemeLayout(categoryId) == 0)
                throw e
        }
    }


    suspend fun syncThemeLayouts(categoryId: Int) {
        // The fetched layouts are passed to deleteThemes, and nothing is returned to the caller.
        apiService.value.getThemeLayouts(categoryId)
            .layouts.also { layouts ->
                getDao.deleteThemes(layouts)
            }
    }


    /**
     * Returns its input unchanged so syncThemes can chain straight into cacheThemeFiles.
     */
    suspend fun insertThemes(cardThemes: List<CardTheme>): List<CardTheme> {
        getDao.insertThemes(cardThemes)
        return cardThemes
    }
}
