/*
 * Suspending storage calls that save one theme or many and read one theme by id.
 */
package app.themes.db

import io.valribex.android.app.onepunch.models.GazetteTheme

interface GazetteThemeDao {
    suspend fun insertThemes(themes: Array<GazetteTheme>)

    suspend fun insertTheme(theme: GazetteTheme)

    suspend fun getThemeById(id: Int): GazetteTheme?
}
