/*
 * Wraps a layout view item with a selection flag and a description, with value equality written
 * out by hand; DoublePageViewItem holds two of these.
 */
package io.valribex.android.app.ixritra.model

import io.valribex.android.app.ui.views.product.LayoutViewItem

class PageViewItem(
  val layoutViewItem: LayoutViewItem,
  val selected: Boolean,
  val description: String
) {
  override fun toString(): String {
    return "PageViewItem(layoutViewItem=$layoutViewItem, selected=$selected, description=$description)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageViewItem) return false

    if (layoutViewItem != other.layoutViewItem) return false
    if (selected != other.selected) return false
    if (description != other.description) return false

    return true
  }

  override fun hashCode(): Int {
    var result = layoutViewItem.hashCode()
    // selected adds 1 or 0, so two items that differ only in selection get hashes that differ by
    // 31.
    result = 31 * result + (if (selected) 1 else 0)
    result = 31 * result + description.hashCode()
    return result
  }
}
