/*
 * Recomputes the dialog's price text each time the quantity picker moves, passing the new value.
 */
package app.offers

import android.widget.NumberPicker

class QuantityPickerListener(private val dialog: QuantityDialogFragment) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(
        picker: NumberPicker?,
        oldVal: Int,
        newVal: Int
    ) {
        dialog.updatePrice(newVal)
    }
}
