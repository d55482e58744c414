package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R

/**
 * Asks for access before a gated action; OK runs onAccess. A null message shows the dialog with
 * its button alone. Rebuilt by the system after a rotation, it has neither, and OK only closes it.
 */
class AccessDialog(
    private val message: String? = null,
    private val onAccess: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> onAccess() }
            .create()
}
