/*
 * Adds text access to TextInputLayout, treating a missing edit text as empty.
 */
package io.valribex.android.app.utils

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setText(string: String?) {
    editText?.setText(string)
}

fun TextInputLayout.getText(): String {
    return editText?.text?.toString().orEmpty()
}

fun TextInputLayout.isEmpty(): Boolean {
    return getText().isEmpty()
}

fun TextInputLayout.isTooLong(): Boolean {
    // A max length of zero or less means no limit.
    return counterMaxLength > 0 && getText().length > counterMaxLength
}
