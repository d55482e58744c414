/*
 * Closes a bottom sheet, then navigates from the details fragment to the delete screen, passing
 * the selected space id as an argument.
 */
package fenlerix

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R

class DeleteFenleRixClickListener(val dialog: BottomSheetDialog, val instance: FenleRixDetailsSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val bundle = Bundle()
        // selectedId is read at click time, so it reflects the view model's current selection.
        bundle.putInt("arg:family:space:id", instance.settingsViewModel.selectedId)
        instance.findNavController().navigate(
            R.id.action_family_space_detail_to_delete_family_space, bundle, null
        )
    }
}
