/*
 * Forwards a delete-button click on a draft row to the adapter's listener, which asks for
 * confirmation first.
 */
package app.drafts

import android.view.View
import io.valribex.android.app.drafts.model.DraftViewItem

class DeleteDraftClickListener(
    val adapter: DraftsAdapter,
    val item: DraftViewItem,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.deleteDraft(item.draft)
    }
}
