/*
 * Pairs a product's layout view items with an optional environment.
 */
package io.valribex.android.app.ixritra

import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.ui.views.product.LayoutViewItem

class ProductViewItem(val layoutViewItems: List<LayoutViewItem>, val environment: Environment?)
