/*
 * Reflects a request's state on the detail screen. Loading sets the edit image state to 0.4 and
 * false, while success and error both restore it to 1 and true. Success also leaves editing, and
 * an error is shown in a dialog.
 */
package app.jalrelix.listeners

import android.content.Context
import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2 as RequestState
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

class FenleRixDetailStateHandler(private val detailFragment: FenleRixDetailFragment) : Function1<RequestState<*>, Unit> {

    override fun invoke(result: RequestState<*>) {
        when (result) {
            is RequestState.Loading -> detailFragment.setEditImageState(0.4f, false)
            is RequestState.Success -> {
                detailFragment.setEditImageState(1f, true)
                // Only success calls applyEditing(false), so a failed request leaves editing as it
                // was.
                detailFragment.applyEditing(false)
            }
            is RequestState.Error -> {
                detailFragment.setEditImageState(1f, true)
                val context: Context = detailFragment.requireContext()
                ErrorFeedback.showError(context, result.error, DialogType.DIALOG)
            }
            else -> {}
        }
    }
}
