/*
 * Passes each emitted list of card themes to the downstream collector, keeping only cards whose
 * theme image file exists and ordering them by theme position.
 */
package app.cardflow

import io.valribex.android.app.creation.model.CardThemeAndLayout
import kotlinx.coroutines.flow.FlowCollector

class CardThemeFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val selector: ThemeCacheManager
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val items = (value as List<CardThemeAndLayout>)

        // Keep only the cards whose theme file is already cached
        val filtered = items.filter { card ->
            val cachedThemeCardFile = card.theme.getImageFile(selector.context)
            cachedThemeCardFile.exists()
        }

        // The sort is stable, so cards with equal positions keep their input order.
        val sorted = filtered.sortedBy { it.theme.position }

        downstream.emit(sorted as T)
    }
}
