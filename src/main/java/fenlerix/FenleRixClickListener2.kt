/*
 * Shows a bottom-sheet confirmation when its view is clicked, built from the shared
 * multiple-choice layout in one of two variants chosen by isDeleteAction. The delete variant wires
 * the destroy button to DeleteFenleRixClickListener with the dialog and fragment, and the other
 * variant wires it to LanguageClickListener(0, fragment). In both, the confirm button is hidden,
 * the close button only dismisses, and the shown dialog is stored on the fragment.
 */
package fenlerix

import android.view.View
import androidx.core.view.isVisible
import binding.MultipleChoiceDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R

class FenleRixClickListener2(
    private val fragment: FenleRixDetailsSettingsFragment,
    private val isDeleteAction: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // isDeleteAction is fixed at construction, so every click on one listener instance builds
        // the same variant, and switching variants takes a new listener.
        if (isDeleteAction) {
            val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())
            val selectionBinding = MultipleChoiceDialogBinding.inflate(bottomSheetDialog.layoutInflater)
            bottomSheetDialog.setContentView(selectionBinding.root)

            selectionBinding.titleText.text = fragment.getString(R.string.delete_family_space_dialog_title)
            selectionBinding.descriptionText.text = fragment.getString(R.string.delete_family_space_dialog_description)

            // With confirm hidden, only two buttons stay visible: destroy carries out the action
            // and close cancels.
            selectionBinding.confirmButton.isVisible = false
            selectionBinding.destroyButton.text = fragment.getString(R.string.delete_family_space_dialog_destroy_button)
            selectionBinding.destroyButton.setOnClickListener(DeleteFenleRixClickListener(bottomSheetDialog, fragment))
            selectionBinding.closeButton.text = fragment.getString(R.string.delete_family_space_dialog_close_button)
            selectionBinding.closeButton.setOnClickListener { bottomSheetDialog.dismiss() } // OfferClickListener, kind 0

            bottomSheetDialog.show()
            // The dialog is stored after show() so the fragment holds a reference to the dialog
            // now open, and a later click replaces the previous reference.
            fragment.bottomSheetDialog = bottomSheetDialog
        } else {
            val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())
            val selectionBinding = MultipleChoiceDialogBinding.inflate(bottomSheetDialog.layoutInflater)
            bottomSheetDialog.setContentView(selectionBinding.root)

            selectionBinding.titleText.text = fragment.getString(R.string.quit_family_space_dialog_title)
            selectionBinding.descriptionText.text = fragment.getString(R.string.quit_family_space_dialog_description)

            selectionBinding.confirmButton.isVisible = false
            selectionBinding.destroyButton.text = fragment.getString(R.string.quit_family_space_dialog_destroy_button)
            selectionBinding.destroyButton.setOnClickListener(LanguageClickListener(0, fragment))
            selectionBinding.closeButton.text = fragment.getString(R.string.quit_family_space_dialog_close_button)
            selectionBinding.closeButton.setOnClickListener { bottomSheetDialog.dismiss() } // SignOutClickListener, kind 0

            bottomSheetDialog.show()
            fragment.bottomSheetDialog = bottomSheetDialog
        }
    }
}
