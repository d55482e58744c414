package app.contacts.ui

import android.app.AlertDialog
import android.widget.Toast
import io.valribex.android.R

/**
 * Deletes the group, reports the result and closes the activity.
 *
 * If deleting fails, an error toast is shown instead. The dialog is dismissed in either case.
 */
internal suspend fun GroupFragment.deleteGroup(dialog: AlertDialog) {
    try {
        viewModel.deleteGroup(group)
        // When deleteGroup throws, neither returnGroupResult nor finish runs.
        GroupFragment.returnGroupResult(this)
        requireActivity().finish()
    } catch (e: Exception) {
        Toast.makeText(requireContext(), R.string.error_delete_group, Toast.LENGTH_LONG).show()
    } finally {
        dialog.dismiss()
    }
}
