/*
 * A dialog that lets the user pick a quantity from 1 to 10, each shown as a plural phrase, and
 * hands the chosen number to its target fragment. The starting quantity and the plural resource id
 * are read lazily from the arguments. The binding is built from requireView() on first use, so it
 * only works once onCreateView has returned a view. onViewCreated sets up the picker and wires
 * done to report the value through ValueListener and then dismiss.
 */
package app.ixritra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dialogs.BaseDialogFragment
import binding.NumberPickerBinding2
import io.valribex.android.R
import io.valribex.android.app.ixritra.model.Quantity
import views.ViewFinder.findChildView

class QuantityPickerDialog : BaseDialogFragment() {

    companion object {

        private val QUANTITY_RANGE = Quantity(1, 10)
    }

    interface ValueListener {

        fun onValueChanged(value: Int)
    }

    private val quantity: Int by lazy {
        requireArguments().getInt("quantity:extra")
    }

    private val nameResId: Int by lazy {
        requireArguments().getInt("name:res:extra")
    }

    /**
     * Checks that done, the picker and the title all exist but keeps only the first two; a missing
     * one throws with the first absent id.
     */
    internal val binding by lazy {
        requireView().run {
            // id of the required view looked up last, reported if it is missing
            var missingId = R.id.done
            val button = findChildView(R.id.done, this) as Button?
            if (button != null) {
                missingId = R.id.quantity_picker
                val numberPicker = findChildView(R.id.quantity_picker, this) as NumberPicker?
                if (numberPicker != null) {
                    missingId = R.id.title
                    if ((findChildView(R.id.title, this) as TextView?) != null) {
                        return@run NumberPickerBinding2(
                            this as ConstraintLayout,
                            button,
                            numberPicker
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_set_album_quantity_picker, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.numberPicker) {
            minValue = QUANTITY_RANGE.min
            maxValue = QUANTITY_RANGE.max
            // Builds one label per value, ten labels for 1..10, matching the picker's range; each
            // number is used both as the plural count and as the format argument.
            displayedValues = QUANTITY_RANGE.range.map {
                this@QuantityPickerDialog.resources.getQuantityString(nameResId, it, it)
            }.toTypedArray()
            wrapSelectorWheel = false
            setOnValueChangedListener(QuantityChangeListener(this@QuantityPickerDialog))
            // DialogClickListener(0, this), a dispatcher merged with the contact form's: its branch here
            binding.button.setOnClickListener {
                val value = binding.numberPicker.value
                // The target fragment must implement ValueListener, or this cast throws.
                val listener = targetFragment as ValueListener
                listener.onValueChanged(value)
                dismiss()
            }
            // Set after the range so it is clamped to it: a missing quantity argument reads as 0
            // and is shown as 1.
            value = quantity
        }
    }
}
