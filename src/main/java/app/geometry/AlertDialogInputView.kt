/*
 * A FrameLayout that inflates the dialog's input layout into itself at construction, finds the
 * text-input container and its edit field inside it, and keeps all three in a TextInputBinding.
 * Construction throws if either child is absent. After that, callers read the typed text through
 * text and set the hint through setHint, and both go through the stored binding.
 */
package app.geometry

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import binding.TextInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import views.ViewLookup as ChildViewFinder

class AlertDialogInputView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null) {

    val binding: TextInputBinding

    init {
        // attachToRoot is false, so inflate returns the inflated root rather than this; addView
        // then attaches it, and that root is later cast to LinearLayout.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_alert_dialog_input_text,
            this,
            false
        ).also(::addView)

        // Both children are required; the first one missing is reported
        val inputLayout = ChildViewFinder.findChildViewById(R.id.alert_dialog_input_layout, view) as TextInputLayout?
        val inputEditText = if (inputLayout != null) {
            ChildViewFinder.findChildViewById(R.id.alert_dialog_input_text, view) as TextInputEditText?
        } else {
            null
        }
        if (inputLayout == null || inputEditText == null) {
            // The edit field is only searched once the layout is found, so when both are absent
            // the layout's id is named.
            val missingId = if (inputLayout == null) R.id.alert_dialog_input_layout else R.id.alert_dialog_input_text
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = TextInputBinding(view as LinearLayout, inputLayout, inputEditText)
    }

    val text: String get() = binding.inputEditText.text.toString()

    fun setHint(@StringRes resId: Int) {
        binding.inputLayout.setHint(resId)
    }
}
