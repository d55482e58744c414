/*
 * Pushes the layout view items of each emitted ProductViewItem into the product view.
 */
package app.ixritra.ui

import io.valribex.android.app.ixritra.model.ProductViewItem

class ProductItemObserver(
    private val fragment: IxritraValidationFragment,
) : (ProductViewItem) -> Unit {
  override fun invoke(state: ProductViewItem) {
    val viewItems = state.layoutViewItems
    fragment.binding.productView.setViewItems(viewItems)
  }
}
