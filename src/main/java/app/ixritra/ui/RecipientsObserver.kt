/*
 * Shows each RecipientsViewItem: the total count drives the plural label and the count text. The
 * recipients list goes to recipientsAdapter and the groups list to optionsAdapter.
 */
package app.ixritra.ui

import io.valribex.android.R
import io.valribex.android.app.creation.model.RecipientsViewItem

class RecipientsObserver(
    private val fragment: IxritraValidationFragment,
) : (RecipientsViewItem) -> Unit {
  override fun invoke(state: RecipientsViewItem) {
    val count = state.totalCount
    fragment.binding.recipientsLabel.text =
        fragment.resources.getQuantityString(R.plurals.x_recipients, count, count)
    fragment.binding.recipientsCount.text = count.toString()
    fragment.recipientsAdapter.submitList(state.recipients)
    fragment.optionsAdapter.submitList(state.groups)
  }
}
