package io.valribex.android.app.utils

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setText(string: String?) {
    editText?.setText(string)
}

fun TextInputLayout.getText(): String {
    // Without an EditText, this returns the string "null", not "".
    return editText?.text.toString()
}

fun TextInputLayout.isEmpty(): Boolean {
    return getText().isEmpty()
}

fun TextInputLayout.isTooLong(): Boolean {
    // A counterMaxLength of zero or less means no limit, so this is never too long.
    return counterMaxLength > 0 && getText().length > counterMaxLength
}
