/*
 * Builds a Material alert dialog around the view a subclass creates through onCreateView and
 * onViewCreated, and returns that view from getView.
 */
package io.valribex.android.app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class MaterialDialogFragment : DialogFragment() {

    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            MaterialAlertDialogBuilder(requireContext(), theme)
        dialogView =
            onCreateView(LayoutInflater.from(requireContext()), null, savedInstanceState)
        // dialogView is assigned first, so requireView calls inside a subclass's onViewCreated
        // already find it.
        dialogView?.run { onViewCreated(this, savedInstanceState) }
        builder.setView(dialogView)
        return builder.create()
    }

    // The content lives inside the dialog, so expose it as the fragment's view
    override fun getView() = dialogView
}
