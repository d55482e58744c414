/*
 * Handles clicks in two ways, chosen by kind: 0 sends a QuantityPickerDialog's picked number to
 * its target fragment and dismisses the dialog; any other value opens a date picker preset to an
 * AddressableFormLayout's birthday and hands confirmation to BirthdaySetter through
 * CallbackAdapter.
 */
package app.ixritra.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.address.BirthdaySetter
import app.address.CallbackAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import java.util.Date
import java.util.TimeZone

class DialogClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The kind must match target's type, and for 0 the target fragment must implement
                // ValueListener; otherwise a cast throws ClassCastException.
                val dialog = target as QuantityPickerDialog
                val value = dialog.binding.numberPicker.value
                val listener = dialog.targetFragment as QuantityPickerDialog.ValueListener
                listener.onValueChanged(value)
                dialog.dismiss()
            }
            else -> {
                val formLayout = target as AddressableFormLayout
                // The preselection adds the default zone's offset at that instant, for example
                // +3,600,000 ms in UTC+1; with no birthday it uses the current time.
                val material = MaterialDatePicker.Builder
                    .datePicker()
                    .setSelection(formLayout.birthday?.let { it.time + TimeZone.getDefault().getOffset(it.time) } ?: Date().time)
                    .build()
                val audioPlayerPage = BirthdaySetter(formLayout)
                val callback = CallbackAdapter(audioPlayerPage)
                material.addOnPositiveButtonClickListener(callback)
                material.show(
                    ((formLayout.context) as FragmentActivity).supportFragmentManager,
                    "dialogPicker"
                )
            }
        }
    }
}
