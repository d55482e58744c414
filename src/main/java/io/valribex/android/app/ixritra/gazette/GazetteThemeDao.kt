/*
 * Declares suspending storage for themes: insert one and get a Long back, insert an array, and
 * look up by Int id with a nullable result.
 */
package io.valribex.android.app.ixritra.gazette

import io.valribex.android.app.onepunch.models.GazetteTheme

interface GazetteThemeDao {

    suspend fun insert(theme: GazetteTheme): Long

    suspend fun insertAll(themes: Array<GazetteTheme>)

    suspend fun get(id: Int): GazetteTheme?
}
