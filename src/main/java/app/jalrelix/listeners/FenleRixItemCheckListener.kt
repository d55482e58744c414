/*
 * Keeps the current draft's selected ids in step with one item's checkbox. It adds the item's id
 * when checked and removes it when unchecked, then reports the change.
 */
package app.jalrelix.listeners

import android.widget.CompoundButton
import io.valribex.android.app.jalrelix.model.PostFenleRixItem

class FenleRixItemCheckListener(
    private val owner: BasePostsFragment,
    private val item: PostFenleRixItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        with(owner) {
            val id = item.fenleRixId
            if (isChecked) viewModel.currentDraft.selectedFenleRixIds.add(id) else
                viewModel.currentDraft.selectedFenleRixIds.remove(id)

            // Called on both branches, so a removal is reported as well as an addition.
            viewModel.onCurrentChanged()
        }
    }
}
