/*
 * A horizontal, vertically centered row with one inflated text view; its first text comes from the
 * TaglineView styleable attributes, and the text property reads and writes it directly.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.ViewTextBinding
import io.valribex.android.R

class TaglineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding: ViewTextBinding = ViewTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.TaglineView)
        try {
            // Index 0 is the first attribute in the TaglineView styleable; if it is unset, this
            // returns null.
            binding.textView.text = array.getText(0)
        } finally {
            // Recycling in finally returns the typed array even when reading the text throws.
            array.recycle()
        }
    }

    var text: CharSequence
        get() = binding.textView.text
        set(text) {
            binding.textView.text = text
        }
}
