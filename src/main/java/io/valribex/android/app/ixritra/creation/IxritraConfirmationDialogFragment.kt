/*
 * Shows a two-button confirmation dialog, posts the user's choice as a fragment result under the
 * RESULT request key and then closes itself. The "check" button reports false and the "confirm"
 * button reports true. A listener registered for RESULT reads the boolean back with getResult.
 * Closing the dialog without pressing a button posts no result.
 */
package io.valribex.android.app.ixritra.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import io.valribex.android.R
import io.valribex.android.app.ui.MaterialDialogFragment

class IxritraConfirmationDialogFragment : MaterialDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_ixritra_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.check).setOnClickListener {
            setResult(false)
        }
        requireView().findViewById<Button>(R.id.confirm).setOnClickListener {
            setResult(true)
        }
    }

    /**
     * Both buttons go through here. The result is posted before dismiss, so the choice is already
     * handed over when the dialog goes away.
     */
    private fun setResult(result: Boolean) {
        setFragmentResult(RESULT, bundleOf(
            CONFIRMATION_RESULT to result
        ))
        dismiss()
    }

    companion object {

        fun newInstance() = IxritraConfirmationDialogFragment()

        /**
         * A bundle without the key, for example one from a different request, reads as false
         * rather than failing.
         */
        fun getResult(args: Bundle): Boolean {
            return args.getBoolean(CONFIRMATION_RESULT, false)
        }

        const val RESULT = "confirmation:result"

        /**
         * This key is private, so callers have to go through getResult instead of reading the
         * bundle themselves.
         */
        private const val CONFIRMATION_RESULT = "confirmation:result:arg"
    }

}
