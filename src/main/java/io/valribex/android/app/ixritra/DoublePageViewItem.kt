package io.valribex.android.app.ixritra

import io.valribex.android.app.iguane.models.Customizations

data class DoublePageViewItem(
    override val id: Int,
    val first: PageViewItem,
    val second: PageViewItem
) : IxritraPageViewItem(id) {

    /**
     * A spread counts as complete only when both of its pages are.
     */
    fun areFulfilled(): Boolean = Customizations.areFulfilled(first.layoutViewItem.customizations, first.layoutViewItem.layout) &&
            Customizations.areFulfilled(second.layoutViewItem.customizations, second.layoutViewItem.layout)

}
