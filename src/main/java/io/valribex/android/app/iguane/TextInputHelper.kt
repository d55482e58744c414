/*
 * Measures the customized text of an input. getLayout wraps the content to the input's width,
 * using a paint built from the font, size and alignment of the customization passed in.
 * getLineHeight instead uses the customization held in the property.
 */
package io.valribex.android.app.iguane

import android.content.Context
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.views.TextInputRenderer

class TextInputHelper(private val context: Context, private val textInput: BaseInput, var customization: TextInput.Customization) {

    private fun getPaint(customization: TextInput.Customization): TextPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = FontHelper.getTypeface(context.resources, customization.font)
            textSize = customization.fontSize.toFloat()
            // Alignment is applied through the paint, while the layout stays ALIGN_NORMAL.
            textAlign = when (customization.alignment) {
                TextInput.Alignment.LEFT -> Paint.Align.LEFT
                TextInput.Alignment.CENTER -> Paint.Align.CENTER
                TextInput.Alignment.RIGHT -> Paint.Align.RIGHT
            }
        }

    /**
     * The product is the spacing multiplier; for example, a normalized height of 1.2 times a line
     * height of 1.5 gives 1.8.
     */
    fun getLayout(customization: TextInput.Customization): StaticLayout {
        val fontDescription = textInput.getFontDescription(customization.font)
        return StaticLayout(
            customization.content,
            getPaint(customization),
            textInput.size.width.toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            TextInputRenderer.getNormalizedLineHeight(fontDescription.key) * fontDescription.lineHeight.toFloat(),
            0f,
            false
        )
    }

    fun getLineHeight(fontSize: Int): Double {
        // For example, font size 20 with a line height of 1.5 gives 30.0.
        return fontSize.toDouble() * textInput.getFontDescription(customization.font).lineHeight
    }

}
