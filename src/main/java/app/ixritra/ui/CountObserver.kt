/*
 * Shows each emitted count in the quantity view; a null count appears as the text "null".
 */
package app.ixritra.ui

class CountObserver(
    private val fragment: IxritraValidationFragment,
) : (Int?) -> Unit {
  override fun invoke(count: Int?) {
    fragment.binding.quantity.text = "$count"
  }
}
