/*
 * Shows a dialog with a number picker limited to 1–10, labels each value through the plural string
 * resource passed in, and reports the chosen value back to the target fragment. newInstance stores
 * the starting quantity and the resource id in the arguments, and both are read lazily once the
 * view is set up. onViewCreated configures the picker, wires the done button, then preselects the
 * starting quantity. Tapping done casts targetFragment to SelectQuantityListener, so a target
 * implementing that interface must be set before the dialog is shown.
 */
package io.valribex.android.app.ixritra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.valribex.android.R
import io.valribex.android.app.ui.MaterialDialogFragment
import kotlinx.android.synthetic.main.dialog_set_album_quantity_picker.*

class AlbumQuantityPickerDialogFragment : MaterialDialogFragment() {

    private val quantity by lazy { requireArguments().getInt(QUANTITY_EXTRA) }
    private val nameRes by lazy { requireArguments().getInt(NAME_RES_EXTRA) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_set_album_quantity_picker, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSelector()
        initButton()
        // This runs after initSelector so the value is set against the 1–10 bounds; with wrapping
        // off, NumberPicker clamps an out-of-range start such as 0 to 1.
        setQuantity(quantity)
    }

    private fun initSelector() {
        val picker = quantity_picker
        picker.minValue = ALBUM_QUANTITY.min
        picker.maxValue = ALBUM_QUANTITY.max
        // This builds one label per value from range(), passing the value as both the plural count
        // and the format argument, so 3 gives getQuantityString(nameRes, 3, 3).
        val displayedValues = ALBUM_QUANTITY.range().map { resources.getQuantityString(nameRes, it, it) }
        picker.displayedValues = displayedValues.toTypedArray()
        // This keeps scrolling from stepping past 10 back to 1.
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener { _, _, newVal ->
            setQuantity(newVal)
        }
    }

    private fun initButton() {
        done.setOnClickListener {
            val listener = targetFragment as SelectQuantityListener
            // This reads the picker's current value rather than the argument, so the user's last
            // choice is what the listener gets.
            listener.onQuantitySelected(quantity_picker.value)
            dismiss()
        }
    }

    private fun setQuantity(i: Int) {
        quantity_picker.value = i
    }

    companion object {
        private const val NAME_RES_EXTRA = "name:res:extra"
        private const val QUANTITY_EXTRA = "quantity:extra"
        private val ALBUM_QUANTITY = Quantity(1, 10)

        fun newInstance(quantity: Int, nameRes: Int) = AlbumQuantityPickerDialogFragment().apply {
            arguments = Bundle().also {
                it.putInt(QUANTITY_EXTRA, quantity)
                it.putInt(NAME_RES_EXTRA, nameRes)
            }
        }
    }

    interface SelectQuantityListener {
        fun onQuantitySelected(quantity: Int)
    }
}
