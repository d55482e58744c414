package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.data.model.IxritraLayoutsResponse

/**
 * The second value is the gazette theme id whose layouts were loaded; it is null for non-gazette
 * formats.
 */
suspend fun CreateIxritraViewModel.loadInitialLayouts(formatId: Int): Pair<IxritraLayoutsResponse, Int?> {
    return if (!format.isGazette) {
        layoutsRepository.loadIxritraLayouts(formatId) to null
    } else {
        // load base theme
        gazetteThemeCategories = themesRepository.getThemes()

        // ixritra is lateinit and may not be set yet
        val currentIxritra = try {
            ixritra
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val themeId = if (currentIxritra != null) {
            // Throws if an existing gazette ixritra has no theme id.
            currentIxritra.gazetteThemeId!!
        } else {
            // With no ixritra yet, the first theme of the first category is used; this throws if
            // either list is empty.
            gazetteThemeCategories.first().themes.first().id
        }

        val layouts = layoutsRepository.loadGazetteLayouts(themeId)
        layouts to themeId
    }
}
