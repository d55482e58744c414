/*
 * Feeds DiffUtil the adapter's items and a replacement list, judging identity and content with the
 * adapter's isItemSame and isContentSame rules.
 */
package app.jalrelix.adapter

import androidx.recyclerview.widget.DiffUtil
import app.jalrelix.adapter.FamilySpacesAdapter.FamilySpacesDiffCallback.Companion.isContentSame
import app.jalrelix.adapter.FamilySpacesAdapter.FamilySpacesDiffCallback.Companion.isItemSame
import io.valribex.android.app.jalrelix.model.FamilySpacesDataWrapper

/** The adapter's current items against a new list, by the adapter's own item rules. */
class FamilySpacesDiffCallback(
    adapter: FamilySpacesAdapter,
    private val newList: List<FamilySpacesDataWrapper>
) : DiffUtil.Callback() {
    /**
     * Copied when constructed, so later changes to the adapter's items do not alter the old side
     * of the diff.
     */
    private val oldList = adapter.items.toList()

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].isItemSame(newList[newPosition])

    /**
     * DiffUtil calls this only for pairs it has already matched as the same item.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].isContentSame(newList[newPosition])
}
