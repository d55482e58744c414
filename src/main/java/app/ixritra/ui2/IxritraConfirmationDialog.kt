/*
 * Shows a confirmation dialog whose two buttons send a yes or no answer back to the caller as a
 * fragment result and then close the dialog. onCreateView inflates the layout, and onViewCreated
 * wires the buttons through the lazily built binding. That binding calls requireView, so it must
 * not be read before onCreateView has returned a view. The result bundle carries one boolean under
 * "confirmation:result:arg".
 */
package app.ixritra.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import binding.ButtonPairBinding
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import io.valribex.android.R
import results.FragmentResultSender
import views.ViewLookup

class IxritraConfirmationDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_ixritra_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each answer goes back under "confirmation:result" before the dialog closes (the merged
        // listeners a_2 and e_2 held these senders).
        binding.apply {
            positiveButton.setOnClickListener {
                // Sends true; dismissAllowingStateLoss still closes the dialog even if the host's
                // state has already been saved.
                FragmentResultSender.send(bundleOf("confirmation:result:arg" to true), this@IxritraConfirmationDialog, "confirmation:result")
                dismissAllowingStateLoss()
            }

            negativeButton.setOnClickListener {
                // Sends false under the same key and request name, so a listener tells the two
                // answers apart only by the boolean.
                FragmentResultSender.send(bundleOf("confirmation:result:arg" to false), this@IxritraConfirmationDialog, "confirmation:result")
                dismiss()
            }
        }
    }

    // Binds the dialog's views, failing on the first required view missing from the layout.
    private val binding by lazy {
        val view = requireView()
        // missingId is moved forward before each lookup, so it names the view that failed; e.g.
        // with check and confirm found but description absent, it holds R.id.description when the
        // chain falls through to the throw.
        var missingId = R.id.check
        val check = ViewLookup.findById(R.id.check, view) as Button?
        if (check != null) {
            missingId = R.id.confirm
            val confirm = ViewLookup.findById(R.id.confirm, view) as Button?
            if (confirm != null) {
                missingId = R.id.description
                // The description, illus and title views are only checked for presence; the
                // binding keeps just the two buttons and the root.
                if ((ViewLookup.findById(R.id.description, view) as TextView?) != null) {
                    missingId = R.id.illus
                    if ((ViewLookup.findById(R.id.illus, view) as ImageView?) != null) {
                        missingId = R.id.title
                        if ((ViewLookup.findById(R.id.title, view) as TextView?) != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type throws ClassCastException here.
                            return@lazy ButtonPairBinding(check, confirm, view as ConstraintLayout)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
