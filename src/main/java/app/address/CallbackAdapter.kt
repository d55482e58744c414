/*
 * Passes a date picker's positive-button selection, which may be null, straight to a plain
 * callback.
 */
package app.address

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class CallbackAdapter(private val callback: (Long?) -> Unit): MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        callback(selection)
    }
}
