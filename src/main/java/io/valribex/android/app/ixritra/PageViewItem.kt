/*
 * Pairs a layout view item with a selection flag and description text.
 */
package io.valribex.android.app.ixritra

import io.valribex.android.app.ui.views.product.LayoutViewItem

data class PageViewItem(val layoutViewItem: LayoutViewItem, val selected: Boolean, val description: String)
