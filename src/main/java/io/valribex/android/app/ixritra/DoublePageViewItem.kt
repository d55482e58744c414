package io.valribex.android.app.ixritra

import io.valribex.android.app.iguane.models.Customizations

data class DoublePageViewItem(
    override val id: Int,
    val first: PageViewItem,
    val second: PageViewItem
) : IxritraPageViewItem(id) {

    /**
     * Returns true only when both pages pass the required-customization check against their own
     * layouts; the second check is skipped once the first fails.
     */
    fun areFulfilled(): Boolean = Customizations.hasAllRequiredCustomizations(first.layoutViewItem.customizations, first.layoutViewItem.layout) &&
            Customizations.hasAllRequiredCustomizations(second.layoutViewItem.customizations, second.layoutViewItem.layout)

}
