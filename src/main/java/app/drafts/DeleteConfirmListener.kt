/*
 * Handles the positive button of the dialog built in DraftsFragment.deleteDraft by running a
 * DeleteDraftAction for the draft in the view model's scope.
 */
package app.drafts

import android.content.DialogInterface
import io.valribex.android.app.drafts.model.Draft
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteConfirmListener(val fragment: DraftsFragment, val draft: Draft) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.run {
            // which is ignored; the action gets the launched coroutine's own scope as its
            // argument.
            viewModelScope.launch { DeleteDraftAction(this@run, draft)(this) }
        }
    }
}
