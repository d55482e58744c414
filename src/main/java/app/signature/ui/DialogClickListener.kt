/*
 * Chooses by type. Type 0 asks a DrawingActivity to clear its drawing, and any other type opens a
 * bottom sheet for a MembersFragment. The sheet depends on the member count: with exactly one
 * member it offers to delete the family space, and its destroy button uses ConfirmClickListener
 * type 1 to reach the deletion screen. Otherwise it offers to quit, and its destroy button runs
 * MenuClickListener type 1. Both sheets hide the confirm button and are stored in fragment.dialog
 * after being shown.
 */
package app.signature.ui

import android.view.View
import clicks.CloseDialogListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ActionSheetBinding
import io.valribex.android.R
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment

class DialogClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as DrawingActivity).clearDrawing()
            }
            else -> {
                val fragment = target as MembersFragment
                // An empty member list also falls to the quit branch, because only a size of
                // exactly 1 selects the delete sheet.
                if (fragment.viewModel.members.size == 1) {
                    // Only one member remaining
                    val dialog = BottomSheetDialog(fragment.requireContext())
                    val bsdBinding =
                        ActionSheetBinding.inflate(dialog.layoutInflater)
                    dialog.setContentView(bsdBinding.root)
                    bsdBinding.titleText.text = fragment.getString(R.string.delete_family_space_dialog_title)
                    bsdBinding.descriptionText.text =
                        fragment.getString(R.string.delete_family_space_dialog_description)
                    bsdBinding.confirmButton.visibility = View.GONE
                    bsdBinding.destroyButton.text =
                        fragment.getString(R.string.delete_family_space_dialog_destroy_button)
                    bsdBinding.destroyButton.setOnClickListener(ConfirmClickListener(
                        1,
                        dialog,
                        fragment
                    ))
                    bsdBinding.closeButton.text =
                        fragment.getString(R.string.delete_family_space_dialog_close_button)
                    // In this branch the close button gets a listener built from type 1 and the
                    // dialog, while the quit branch uses CloseDialogListener.
                    bsdBinding.closeButton.setOnClickListener(com.paypal.pyplcheckout.ui.utils.view.a_2(
                        1,
                        dialog
                    ))
                    dialog.show()
                    // Assigning after show overwrites any dialog stored by an earlier click.
                    fragment.dialog = dialog
                } else {
                    val dialog = BottomSheetDialog(fragment.requireContext())
                    val bsdBinding =
                        ActionSheetBinding.inflate(dialog.layoutInflater)
                    dialog.setContentView(bsdBinding.root)
                    bsdBinding.titleText.text = fragment.getString(R.string.quit_family_space_dialog_title)
                    bsdBinding.descriptionText.text =
                        fragment.getString(R.string.quit_family_space_dialog_description)
                    bsdBinding.confirmButton.visibility = View.GONE
                    bsdBinding.destroyButton.text =
                        fragment.getString(R.string.quit_family_space_dialog_destroy_button)
                    // MenuClickListener type 1 posts a loading quit state and starts the quit
                    // block, but it does not dismiss this sheet.
                    bsdBinding.destroyButton.setOnClickListener(MenuClickListener(
                        1,
                        fragment
                    ))
                    bsdBinding.closeButton.text =
                        fragment.getString(R.string.quit_family_space_dialog_close_button)
                    bsdBinding.closeButton.setOnClickListener(CloseDialogListener(dialog))
                    dialog.show()
                    fragment.dialog = dialog
                }
            }
        }
    }
}
