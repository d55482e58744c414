/*
 * Adapts a Kotlin function to the Material date picker's positive-button listener and passes the
 * picker's selection through unchanged when the user confirms.
 */
package app.ixritra.ui

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DelegatingConsumer : MaterialPickerOnPositiveButtonClickListener<Any?> {

    val function: (Any?) -> Unit

    constructor(function: (Any?) -> Unit) : super() {
        this.function = function
    }

    override fun onPositiveButtonClick(selection: Any?) {
        function(selection)
    }
}
