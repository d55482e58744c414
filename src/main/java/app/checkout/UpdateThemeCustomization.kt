/*
 * Rebuilds the theme image customization with one photo slot per layout zone, keeping existing
 * photos by position. It then applies the result while holding the view model's theme image lock.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.iguane.models.ThemeImage
import kotlinx.coroutines.sync.withLock

/**
 * Ensures the theme customization reflects the loaded layout.
 */
class UpdateThemeCustomization(
    private val creation: CreateCardViewModel,
    private val layout: CardThemeLayout,
    private val themeId: Int
) {
    suspend operator fun invoke() = creation.themeImageLock.withLock {
        val existing = creation.getThemeImageCustomization()
        // Example: three zones and two existing photos give [p0, p1, null]; existing photos beyond
        // the zone count are dropped.
        val zonesCustomization = layout.zones.mapIndexed { index, _ ->
            existing
                ?.photos
                ?.takeIf { index < it.size }
                ?.let { it[index] }
        }
        val customization = existing?.copy(
            themeId = themeId,
            image = null,
            photos = zonesCustomization
        ) ?: ThemeImage.Customization(
            themeId = themeId,
            image = null,
            photos = layout.zones.map { null },
            false
        )
        // join waits for the apply job, so the lock stays held until it finishes.
        creation.applyThemeImage(customization).join()
    }
}
