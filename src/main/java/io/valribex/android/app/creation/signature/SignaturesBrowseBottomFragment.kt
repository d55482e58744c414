/*
 * Bottom sheet that shows signature images in a two-column grid and passes choices back to the
 * hosting activity. The adapter calls the fragment's OnSignatureListener methods. The fragment
 * first acts on the sheet itself, by closing it or reloading the list, and then relays the same
 * call to the activity. The list comes from SignatureManager, given the preset names that
 * newInstance stores in the arguments.
 */
package io.valribex.android.app.creation.signature

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toFile
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.managers.SignatureManager
import kotlinx.android.synthetic.main.fragment_bottom_signatures.*

class SignaturesBrowseBottomFragment : BottomSheetDialogFragment(), OnSignatureListener {

    private val signaturesAdapter by lazy { SignaturesAdapter(this) }

    private val presetSignatures by lazy {
        // Throws if the fragment was not created through newInstance, since the arguments or the
        // list would be missing.
        requireArguments().getStringArrayList(PRESET_SIGNATURES_ARG)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_bottom_signatures, container, false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signatures_list.layoutManager = GridLayoutManager(requireContext(), 2)

        submitSignatures()
        signatures_list.adapter = signaturesAdapter
    }

    private fun submitSignatures() {
        signaturesAdapter.submitList(SignatureManager.getSignatureUris(requireContext(), presetSignatures))
    }

    private fun getSignatureListener(): OnSignatureListener {
        // The host activity must implement OnSignatureListener, or this cast throws.
        return activity as OnSignatureListener
    }

    override fun onSignatureSelected(uri: Uri) {
        getSignatureListener().onSignatureSelected(uri)

        // Dismissing also runs onDismiss(DialogInterface), so the activity gets onDismiss right
        // after the selection.
        dismiss()
    }

    override fun onSignatureDeleted(uri: Uri) {
        uri.toFile().delete()

        // Reloads from SignatureManager so the grid drops the deleted file.
        submitSignatures()

        // The sheet closes when currentList holds exactly one entry, and the activity is still
        // told of the deletion afterwards.
        if (signaturesAdapter.currentList.size == 1)
            dismiss()

        getSignatureListener().onSignatureDeleted(uri)
    }

    override fun onDismiss() {
        getSignatureListener().onDismiss()
    }

    // Every way the dialog closes, such as a swipe, a tap outside or dismiss(), ends here and is
    // relayed to the activity.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onDismiss()
    }

    companion object {

        private const val PRESET_SIGNATURES_ARG = "preset_signatures_arg"

        fun newInstance(presets: ArrayList<String>): SignaturesBrowseBottomFragment {
            val fragment = SignaturesBrowseBottomFragment()

            fragment.arguments = Bundle().apply {
                // Kept in the arguments bundle so the presets survive fragment recreation.
                putStringArrayList(PRESET_SIGNATURES_ARG, presets)
            }

            return fragment
        }
    }
}
