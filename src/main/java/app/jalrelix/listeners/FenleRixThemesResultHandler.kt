/*
 * Reacts to a themes request's state. Success shows a short toast and dismisses the themes
 * fragment, and an error is shown in a dialog. Loading and any other state do nothing.
 */
package app.jalrelix.listeners

import app.api.DialogType
import app.api.ErrorFeedback
import app.ui.common.Result2 as RequestState
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FenleRixThemesFragment

class FenleRixThemesResultHandler(private val themesFragment: FenleRixThemesFragment) : Function1<RequestState<*>, Unit> {
    override fun invoke(result: RequestState<*>) {
        when (result) {
            is RequestState.Loading -> {}
            is RequestState.Success -> {
                // The toast is built from the fragment's context before the dismiss below closes
                // the themes screen.
                android.widget.Toast.makeText(
                    themesFragment.context, 
                    R.string.family_space_themes_success_message, 
                    android.widget.Toast.LENGTH_SHORT
                ).show()
                themesFragment.dismiss()
            }
            is RequestState.Error -> {
                // Errors leave the screen open, so the user can retry.
                ErrorFeedback.showError(themesFragment.requireContext(), result.error, DialogType.DIALOG)
            }
            else -> {}
        }
    }
}
