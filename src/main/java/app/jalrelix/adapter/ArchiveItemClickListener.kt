/*
 * Forwards a tap on an archive row to the adapter's onItemClicked with the bound item's id,
 * fenleRixId and date.
 */
package app.jalrelix.adapter

import android.view.View
import io.valribex.android.app.jalrelix.archives.model.ArchiveItemUiModel

internal class ArchiveItemClickListener(private val owner: ArchiveAdapter, private val item: ArchiveItemUiModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onItemClicked.invoke(item.id, item.fenleRixId, item.date)
    }
}
