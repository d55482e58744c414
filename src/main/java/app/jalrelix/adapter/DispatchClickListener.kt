/*
 * Handles clicks for three different owners, picked by type; the owner is cast only at click time,
 * so a wrong owner throws ClassCastException at that point. Type 0 notifies the ArchiveAdapter,
 * then resubmits a copy of its list with a loading ShowMoreUiModel in the last slot. Type 1 calls
 * validate on the fragment. Any other type starts CustomizeStickersActivity for a result.
 */
package app.jalrelix.adapter

import android.content.Intent
import android.view.View
import io.valribex.android.app.jalrelix.archives.model.ShowMoreUiModel
import io.valribex.android.app.payment.giftcards.GiftCardsEmailConfirmationFragment
import io.valribex.android.app.stickers.CustomizeStickersActivity
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity

// Shared click handler: [type] 0 expects an ArchiveAdapter owner, 1 a GiftCardsEmailConfirmationFragment, anything else a CustomizeActivity.
class DispatchClickListener(val type: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val self = owner as ArchiveAdapter
                self.onShowMoreClicked.invoke()
                // currentList is read-only, so a copy is edited and submitted as a new list for
                // diffing; index itemCount - 1 is the last entry and throws when the list is
                // empty.
                val list = self.currentList.toMutableList()
                list[self.itemCount - 1] = ShowMoreUiModel(isLoading = true)
                self.submitList(list)
            }
            1 -> {
                val self = owner as GiftCardsEmailConfirmationFragment
                self.validate()
            }
            else -> {
                val self = owner as CustomizeActivity
                Intent(self, CustomizeStickersActivity::class.java).apply {
                    self.startActivityForResult(this, 102)
                }
            }
        }
    }
}
