/*
 * Copies each new number picker value onto the owning dialog's picker binding.
 */
package app.ixritra.ui

import android.widget.NumberPicker

class QuantityChangeListener(private val owner: QuantityPickerDialog) : NumberPicker.OnValueChangeListener {

	override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
		owner.binding.numberPicker.value = newVal
	}
}
