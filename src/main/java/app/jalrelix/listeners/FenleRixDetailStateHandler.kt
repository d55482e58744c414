package app.jalrelix.listeners

import android.content.Context
import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.RequestState
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

/**
 * Observer for the detail request: dims the content while loading and restores full opacity on
 * success or on error.
 */
class FenleRixDetailStateHandler(private val detailFragment: FenleRixDetailFragment) : Function1<RequestState<*>, Unit> {

    override fun invoke(result: RequestState<*>) {
        when (result) {
            is RequestState.Loading -> detailFragment.setContentAlpha(0.4f, false)
            is RequestState.Success -> {
                detailFragment.setContentAlpha(1f, true)
                detailFragment.setLoading(false)
            }
            is RequestState.Error -> {
                detailFragment.setContentAlpha(1f, true)
                val context: Context = detailFragment.requireContext()
                // requireContext() throws if the fragment is detached when the error arrives.
                ErrorFeedback.showError(context, result.error, DialogType.DIALOG)
            }
            else -> {}
        }
    }
}
