/*
 * Routes one click to one of four behaviours chosen by the action code, casting target to the type
 * that behaviour needs. OFFERS navigates from a DraftsFragment, COVER dismisses a bottom sheet,
 * SELECT_PHOTOS starts a permission request from a PhotosSelectionActivity, and any other code
 * shows a progress dialog in a GroupFragment and then deletes the group.
 */
package app.drafts

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.contacts.ui.deleteGroup
import app.contacts.ui.GroupFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import kotlinx.coroutines.launch

class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {

    companion object {
        const val OFFERS = 0
        const val COVER = 1
        const val SELECT_PHOTOS = 2
    }

    override fun onClick(view: View?) {
        // Each branch casts target unchecked, so pairing an action with the wrong target type
        // fails with ClassCastException only when the click happens.
        when (action) {
            OFFERS -> {
                (target as DraftsFragment).run {
                    findNavController().navigate(R.id.offers_fragment, null, null)
                }
            }
            COVER -> {
                (target as BottomSheetDialog).dismiss()
            }
            SELECT_PHOTOS -> {
                (target as PhotosSelectionActivity).run {
                    permissionLauncher.launch(mediaPermission, null)
                }
            }
            else -> {
                (target as GroupFragment).run {
                    val dialog = showProgressDialog(R.string.delete_group_contact)
                    // Runs in the fragment's lifecycleScope, so the deletion is cancelled if that
                    // lifecycle is destroyed first.
                    lifecycleScope.launch { deleteGroup(dialog) }
                }
            }
        }
    }
}
