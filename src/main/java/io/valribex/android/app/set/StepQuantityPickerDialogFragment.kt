/*
 * Shows a dialog where the user picks a quantity from stepped choices and sees the credit cost
 * that follows. newInstance puts a Format and a starting quantity into the arguments.
 * onViewCreated wires the picker and the done button, then fills the credit texts. Each pick calls
 * setQuantity to recompute them. The done button publishes the picker's index under
 * QUANTITY_REQUEST_KEY, and getResult reads it back.
 */
package io.valribex.android.app.set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.options.Option
import io.valribex.android.app.ui.MaterialDialogFragment
import java.text.NumberFormat

class StepQuantityPickerDialogFragment : MaterialDialogFragment() {

    /**
     * Read lazily from the arguments, so it is valid only after newInstance has set them; the cast
     * fails if no Format is stored.
     */
    private val format by lazy {
        requireArguments().getParcelable(FORMAT_EXTRA) as Format
    }

    /**
     * Falls back to 0 when newInstance was given no quantity.
     */
    private val quantity by lazy {
        requireArguments().getInt(QUANTITY_EXTRA, 0)
    }

    /**
     * Throws if the Format has no bundleOption; settings and credits are both read through it.
     */
    private val option by lazy {
        format.bundleOption!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.dialog_set_quantity_picker,
        container
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSelector()
        initButton()

        setQuantity(quantity)
    }

    private fun initSelector() {
        val settings = option.settings!!

        // Keeps only values a whole number of steps above the minimum, e.g. minimum 10 and step 5
        // over 10..30 give 10, 15, 20, 25 and 30.
        val range = settings.quantity.range().filter { (it - settings.quantity.min) % settings.step.quantity == 0 }

        requireView().findViewById<NumberPicker>(R.id.quantity_picker).value = quantity
        requireView().findViewById<NumberPicker>(R.id.quantity_picker).minValue = 0
        // The picker works on indexes 0..size-1 into range, while displayedValues shows the
        // matching quantities as labels.
        requireView().findViewById<NumberPicker>(R.id.quantity_picker).maxValue = range.size - 1
        requireView().findViewById<NumberPicker>(R.id.quantity_picker).displayedValues =
            range.map {
                resources.getQuantityString(R.plurals.x_cards, it, it)
            }.toTypedArray()
        // The last choice does not loop back to the first.
        requireView().findViewById<NumberPicker>(R.id.quantity_picker).wrapSelectorWheel = false

        requireView().findViewById<NumberPicker>(R.id.quantity_picker).setOnValueChangedListener { _, _, newVal ->
            setQuantity(newVal)
        }
    }

    private fun initButton() {
        requireView().findViewById<Button>(R.id.done).setOnClickListener {
            val picker = requireView().findViewById<NumberPicker>(R.id.quantity_picker)

            // The result carries the picker index, not the displayed quantity.
            setFragmentResult(
                QUANTITY_REQUEST_KEY,
                bundleOf(
                    QUANTITY_EXTRA to picker.value
                )
            )
            dismiss()
        }
    }

    private fun setQuantity(i: Int) {
        val settings = option.settings!!

        // Base credits plus one step's credits per index, e.g. credits 100, step credits 20 and
        // index 2 give 140.
        val total = option.credits!! + settings.step.credits * i
        requireView().findViewById<TextView>(R.id.total_credits).text =
            resources.getQuantityString(R.plurals.x_credits, total, total)

        requireView().findViewById<TextView>(R.id.credits_per_card).text =
            getString(
                R.string.credits_per_card,
                NumberFormat.getNumberInstance().format(total.toDouble() / settings.getQuantity(i))
            )
    }

    companion object {
        const val QUANTITY_REQUEST_KEY = "QUANTITY:REQUEST:KEY"

        private const val FORMAT_EXTRA = "format:extra"
        private const val QUANTITY_EXTRA = "quantity:extra"

        fun newInstance(format: Format, quantity: Int? = null): StepQuantityPickerDialogFragment {
            return StepQuantityPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FORMAT_EXTRA, format)
                    if (quantity != null) putInt(QUANTITY_EXTRA, quantity)
                }
            }
        }

        fun getResult(args: Bundle) = args.getInt(QUANTITY_EXTRA)
    }
}
