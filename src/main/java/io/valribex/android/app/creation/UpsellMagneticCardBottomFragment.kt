/*
 * Shows a bottom sheet asking whether to add a magnetic card for a given credit cost and sends the
 * answer back through the fragment result API. newInstance stores the cost in the arguments.
 * onViewCreated fills in the description, opens the sheet fully expanded and wires the buttons.
 * The no and yes buttons and the dialog's dismiss listener each call finish, which puts the
 * boolean result under UPSELL_REQUEST_KEY and dismisses the sheet. The receiver reads the answer
 * with getResult.
 */
package io.valribex.android.app.creation

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R

class UpsellMagneticCardBottomFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily, so the arguments are first needed when setCost runs, after newInstance has set
     * them.
     */
    private val cost by lazy {
        requireArguments().getInt(ARG_OPTION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_upsell_magnetic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCost()
        (requireDialog() as BottomSheetDialog).behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        requireDialog().apply {
            setOnDismissListener {
                finish(result = false)
            }
        }
        requireView().findViewById<Button>(R.id.no).setOnClickListener {
            finish(result = false)
        }
        requireView().findViewById<Button>(R.id.yes).setOnClickListener {
            finish(result = true)
        }
    }

    /**
     * Picks the x_credits plural form for cost, passes cost as its format argument, inserts the
     * result into the description string and renders that string's HTML markup.
     */
    private fun setCost() {
        requireView().findViewById<TextView>(R.id.description).text =
            Html.fromHtml(
                getString(
                    R.string.magnetic_upsell_description,
                    resources.getQuantityString(R.plurals.x_credits, cost, cost)
                )
            )
    }

    private fun finish(result: Boolean) {
        setFragmentResult(UPSELL_REQUEST_KEY, bundleOf(RESULT_KEY to result))
        dismiss()
    }

    companion object {
        const val UPSELL_REQUEST_KEY = "upsell:request"
        private const val ARG_OPTION = "option:arg"
        private const val RESULT_KEY = "upsell:result"

        /**
         * Reads the answer from a bundle delivered under UPSELL_REQUEST_KEY; a bundle without the
         * key gives false.
         */
        fun getResult(args: Bundle): Boolean {
            return args.getBoolean(RESULT_KEY)
        }

        fun newInstance(cost: Int): UpsellMagneticCardBottomFragment {
            return UpsellMagneticCardBottomFragment().apply {
                arguments = bundleOf(
                    ARG_OPTION to cost
                )
            }
        }
    }
}
