/*
 * Fetches gazette themes and categories from the API and keeps themes in a local database used as
 * a cache. loadTheme checks the cache before the network. loadCategories always calls the API and
 * then writes every theme it receives. saveLayouts rebuilds an already cached theme with layout
 * ids. The DAO and API client are built lazily on first use, and the data methods are suspend
 * functions meant to run in a coroutine.
 */
package app.themes.db

import android.content.Context
import app.api.ApiClient
import app.session.UserRepository
import io.valribex.android.app.jalrelix.model.FenleRix
import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.ixritra.model.GazetteCategory

class ThemeRepository(private val context: Context) {

    private val themeDao: GazetteThemeDao by lazy {
        ValribexDatabase.getInstance(context).gazetteThemeDao()
    }

    private val apiService: ApiClient by lazy {
        ApiClient.ApiServiceCompanion.getApiService(context)
    }

    /**
     * Загружает тему по ID
     * Проверяет кэш, при его отсутствии загружает из сети
     */
    suspend fun loadTheme(themeId: Int): GazetteTheme? {
        // Проверяем кэш
        val cachedTheme = themeDao.getThemeById(themeId)
        // A cache hit skips the network entirely, so this method never refreshes a theme that is
        // already cached.
        if (cachedTheme != null) {
            return cachedTheme
        }

        // Загружаем с сервера
        val response = apiService.fetchTheme(themeId)
        // If fetchTheme throws, the exception reaches the caller and nothing is cached.
        val theme = response.theme

        // Сохраняем в кэш
        themeDao.insertTheme(theme)

        return theme
    }

    /**
     * Загружает все категории и их темы
     */
    suspend fun loadCategories(useCache: Boolean): List<GazetteCategory> {
        // useCache only chooses which API call is made; both paths write the returned themes
        // locally below.
        val response = if (useCache) {
            apiService.fetchFamiliesCached()
        } else {
            apiService.fetchFamilies()
        }

        val families = response.families
        // Families are sorted by position, then each family's categories by their own position.
        // For example, families at positions 2 and 1 put family 1's categories first.
        val sortedFamilies = families.sortedBy { it.position }

        val allCategories = mutableListOf<GazetteCategory>()
        for (family in sortedFamilies) {
            allCategories.addAll(family.categories.sortedBy { it.position })
        }

        // Сохраняем все темы в кэш
        val allThemes = allCategories.flatMap { it.themes }
        themeDao.insertThemes(allThemes.toTypedArray())

        return allCategories
    }

    /** The current user administers the space when it pays for it. */
    suspend fun isAdmin(fenleRix: FenleRix): Boolean =
        fenleRix.payerId == UserRepository(context).getCurrentUser()?.id

    /**
     * Сохраняет информацию о доступных макетах
     */
    suspend fun saveLayouts(layouts: IxritraLayoutsResponse, themeId: Int) {
        val currentTheme = themeDao.getThemeById(themeId)

        // A theme that is not in the cache gets no update, so the given layouts are dropped.
        if (currentTheme != null) {
            val updatedTheme = GazetteTheme.withLayouts(
                theme = currentTheme,
                front = ArrayList(layouts.layouts.frontCovers.map { it.id }),
                back = ArrayList(layouts.layouts.backCovers.map { it.id }),
                page = ArrayList(layouts.layouts.pages.map { it.id })
            )

            themeDao.insertTheme(updatedTheme)
        }
    }
}
