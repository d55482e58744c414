/*
 * Pairs a layout with its parsed customizations and an optional skin so one page side can be
 * drawn. `from` resolves the side's layout by id and parses its customizations. Equality ignores
 * `id` and compares skins only by `standardUrl`.
 */
package io.valribex.android.app.ui.views.product

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Layout

data class LayoutViewItem(
    val id: Int,
    val layout: Layout,
    val customizations: Map<String, BaseCustomization>,
    val skin: Image? = null
) {
    companion object {
        fun from(id: Int, side: CardSide, layouts: Map<Int, Layout>, skin: Image? = null): LayoutViewItem {
            // `getValue` throws NoSuchElementException when `side.layoutId` is missing, so
            // `layouts` must contain every layout a side refers to.
            val layout = layouts.getValue(side.layoutId)
            return LayoutViewItem(id, layout, side.parseCustomizations(layout), skin)
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other is LayoutViewItem)
            && layout.id == other.layout.id
            && customizations == other.customizations
            && skin?.standardUrl == other.skin?.standardUrl
    }

    /**
     * Hashes the same three fields that equals compares, so equal items get equal hashes; a null
     * skin or URL adds 0.
     */
    override fun hashCode(): Int =
        (layout.id.hashCode() * 31 + customizations.hashCode()) * 31 +
            (skin?.standardUrl?.hashCode() ?: 0)
}
