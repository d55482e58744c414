/*
 * Adapts a plain Kotlin function to a Material picker positive-button listener, passing the
 * selection straight through.
 */
package app.contacts

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class CallbackObserver<T>(private val callback: (T) -> Unit) : MaterialPickerOnPositiveButtonClickListener<T> {
    override fun onPositiveButtonClick(t: T) { callback(t) }
}
