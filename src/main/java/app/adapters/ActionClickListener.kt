/*
 * Routes a view click by an integer flag: 0 passes a CardCategory to a CategoryAdapter's listener,
 * 1 asks a MembersAdapter to delete a member by id, and any other value opens a bottom-sheet
 * dialog from a ProfileFragment to confirm deleting a User's account. Owner and data are untyped,
 * so each branch casts them, and a mismatched pair throws ClassCastException only when the click
 * arrives.
 */
package app.adapters

import android.view.View
import app.account.ConfirmDeleteListener
import app.dialogs.DismissClickListener2
import app.dialogs.ProfileFragment
import app.jalrelix.adapter.MembersAdapter
import binding.MultipleChoiceDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.MemberItemLiveData
import io.valribex.android.app.themes.model.CardCategory
import io.valribex.android.app.user.data.User

class ActionClickListener(val flag: Int, val owner: Any?, val data: Any?): View.OnClickListener {
    override fun onClick(v: View?) {
        when(flag) {
            0 -> {
                (owner as CategoryAdapter).listener.onCategorySelected(data as CardCategory)
            }
            1 -> {
                (owner as MembersAdapter).onDeleteClicked((data as MemberItemLiveData).id)
            }
            else -> {
                // Using with makes the fragment the receiver, so requireContext and getString
                // resolve on it; requireContext throws if the fragment is not attached when the
                // click comes in.
                with(owner as ProfileFragment) {
                    val email = (data as User).email
                    val dialog = BottomSheetDialog(requireContext())
                    val dialogContentView = MultipleChoiceDialogBinding.inflate(dialog.layoutInflater)
                    dialog.setContentView(dialogContentView.root)

                    dialogContentView.titleText.text = getString(R.string.delete_account_dialog_title)
                    dialogContentView.descriptionText.text = getString(R.string.delete_account_dialog_description)

                    // Only the destructive and close buttons stay visible in the sheet.
                    dialogContentView.confirmButton.visibility = View.GONE

                    dialogContentView.destroyButton.text = getString(R.string.delete)
                    dialogContentView.destroyButton.setOnClickListener(ConfirmDeleteListener(1, this, email, dialog))

                    dialogContentView.closeButton.text = getString(R.string.finally_no)
                    dialogContentView.closeButton.setOnClickListener(
                        DismissClickListener2(
                            dialog
                        )
                    )
                    dialog.show()
                }
            }
        }
    }

}
