/*
 * Groups two PageViewItem pages under a single IxritraPageViewItem id.
 */
package io.valribex.android.app.ixritra.model

import io.valribex.android.app.iguane.models.Customizations

data class DoublePageViewItem(
  override val id: Int,
  val first: PageViewItem,
  val second: PageViewItem
) : IxritraPageViewItem(id) {

  /** True when both pages have all their required customizations. */
  fun isCustomized(): Boolean {
    // Each page is checked against its own layout, and && skips the second page once the first
    // fails.
    return Customizations.hasAllRequiredCustomizations(
      first.layoutViewItem.customizations, first.layoutViewItem.layout
    ) && Customizations.hasAllRequiredCustomizations(
      second.layoutViewItem.customizations, second.layoutViewItem.layout
    )
  }
}
