/*
 * Shows the stored signatures in a two-column grid inside a bottom sheet and forwards each user
 * action to the host activity, which must implement OnSignatureListener or the casts throw
 * ClassCastException. The preset list comes from the arguments set by the opener. refreshAdapter
 * reloads URIs from SignatureUriLoader whenever the list may have changed. Choosing a signature
 * forwards it and closes the sheet, while deleting one removes the file, reloads the list, may
 * close the sheet and then tells the host.
 */
package io.valribex.android.app.creation.signature

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.net.toFile
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.databinding.FragmentBottomSignaturesBinding
import app.order.requests.SignatureUriLoader
import app.signature.ui.SignatureAdapter

class SignaturesBottomSheet : BottomSheetDialogFragment(), OnSignatureListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_signatures, container, false)

    private val signaturesAdapter by lazy { SignatureAdapter(this) }
    /**
     * requireArguments and !! make a missing bundle or key throw on first access.
     */
    val presetSignatures by lazy { requireArguments().getStringArrayList(PRESET_SIGNATURES_ARG)!! }

    /**
     * Binds to the view inflated in onCreateView through BindingFactory.
     */
    private val binding by viewBinding(BindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.signaturesList) {
            layoutManager = GridLayoutManager(requireContext(), 2)
        }

        // The list is submitted before the adapter is attached to the RecyclerView.
        refreshAdapter()
        binding.signaturesList.adapter = signaturesAdapter
    }

    override fun onSignatureSelected(uri: Uri) {
        (activity as OnSignatureListener).onSignatureSelected(uri)
        dismiss()
    }

    override fun onSignatureDeleted(uri: Uri) {
        // toFile accepts only file-scheme URIs and throws IllegalArgumentException for any other;
        // the result of delete is not checked.
        uri.toFile().delete()

        refreshAdapter()

        // Closes the sheet when the adapter's current list has exactly one entry.
        if (signaturesAdapter.currentList.size == 1)
            dismiss()

        (activity as OnSignatureListener).onSignatureDeleted(uri)
    }

    private fun refreshAdapter() {
        signaturesAdapter.submitList(
            SignatureUriLoader.loadSignatureUris(requireContext(), presetSignatures)
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as OnSignatureListener).onDismiss()
    }

    /**
     * Interface callback that is forwarded to the host in the same way.
     */
    override fun onDismiss() {
        (activity as OnSignatureListener).onDismiss()
    }

    companion object {
        private const val PRESET_SIGNATURES_ARG = "preset_signatures_arg"
    }

    /**
     * A single function object turning the root view into its binding, given to the viewBinding
     * delegate.
     */
    private object BindingFactory : (View) -> FragmentBottomSignaturesBinding {
        override fun invoke(view: View): FragmentBottomSignaturesBinding = FragmentBottomSignaturesBinding.bind(view)
    }
}
