/*
 * Keeps gazette themes in a local database that is filled from the API. getThemes downloads all
 * families, orders families and their categories by position and caches every theme. fetchTheme
 * reads the cache first and only calls the server on a miss. saveLayoutsToTheme writes layout ids
 * onto a theme that is already cached.
 */
package io.valribex.android.app.ixritra.gazette

import android.content.Context
import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.ixritra.model.GazetteCategory
import io.valribex.android.app.services.ValribexApiService

class GazetteThemesRepository(context: Context) {
    private val themeDao by lazy { ValribexDatabase(context).gazetteThemeDao() }
    private val apiService by lazy { ValribexApiService.create() }

    suspend fun getThemes(): List<GazetteCategory> {
        // Fetch from server and cache every theme locally
        val results = apiService.getGazetteThemes()
        // Families are sorted before flattening, so a category at position 0 in the second family
        // still comes after all of the first family's categories.
        val categories = results.families.sortedBy { it.position }.flatMap { it.categories.sortedBy { category -> category.position } }
        val themes = categories.flatMap { it.themes }.toTypedArray()
        themeDao.insertAll(*themes)
        return categories

    }

    suspend fun getTheme(themeId: Int): GazetteTheme? {
        return themeDao.get(themeId)
    }

    suspend fun fetchTheme(themeId: Int): GazetteTheme {
        getTheme(themeId)?.let {
            return it
        }

        val result = apiService.getGazetteTheme(themeId)
        themeDao.insert(result.theme)
        return result.theme
    }

    suspend fun saveLayoutsToTheme(response: IxritraLayoutsResponse, themeId: Int) {
        // Does nothing when the theme isn't cached, so fetchTheme or getThemes must run first.
        val theme = getTheme(themeId) ?: return

        val frontCoverIds = response.layouts.frontCovers.map { it.id }
        val backCoverIds = response.layouts.backCovers.map { it.id }
        val pageIds = response.layouts.pages.map { it.id }
        themeDao.insert(theme.copy(frontCoverIds = frontCoverIds, backCoverIds = backCoverIds, pageIds = pageIds))
    }
}
