package app.account

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialogs.ProfileFragment
import app.offers2.DeleteAccountJob
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

/**
 * The account-deletion sheet's delete button (kind 1, the profile screen's): closes the sheet,
 * shows the progress and sends the request; the fragment's loading observer logs out on success.
 */
class ConfirmDeleteListener(
    private val kind: Int,
    private val fragment: ProfileFragment,
    private val email: String?,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        fragment.binding.deleteAccountLoading.visibility = View.VISIBLE
        fragment.viewModel.viewModelScope.launch { DeleteAccountJob(fragment.viewModel, email.orEmpty()) }
    }
}
