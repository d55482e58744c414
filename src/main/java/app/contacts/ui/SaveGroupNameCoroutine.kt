package app.contacts.ui

import android.app.AlertDialog
import android.widget.Toast
import app.util.TextInputUtils
import io.valribex.android.R

/**
 * Saves the group name entered by the user and closes the activity.
 *
 * If saving fails, an error toast is shown instead. The dialog is dismissed in either case.
 */
internal suspend fun GroupFragment.saveGroupName(dialog: AlertDialog) {
    try {
        viewModel.renameGroup(
            name = TextInputUtils.getEditTextText(binding.groupName),
            groupId = group.id,
        )
        // Reached only if renameGroup returns normally; any exception keeps the activity open.
        requireActivity().finish()
    } catch (e: Exception) {
        Toast.makeText(requireContext(), R.string.error_modify_group, Toast.LENGTH_LONG).show()
    } finally {
        // Runs after finish as well as after the toast.
        dialog.dismiss()
    }
}
