/*
 * Builds a StaticLayout that draws a text input's content with the font, size and alignment of a
 * customization, wrapped to the input's width. The typeface comes from FontLoader, and line
 * spacing from the input's font description scaled by TextInputView.FontScaling.
 */
package app.stamp

import android.content.Context
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.views.TextInputView

class TextLayoutHelper(
    context: TextInputActivity,
    val textInput: BaseInput,
    var customization: TextInput.Customization
) {
    val context: Context = context

    fun buildLayout(customization: TextInput.Customization): StaticLayout {
        val fontName = customization.font
        val font = textInput.getFontDescription(fontName)
        val content = customization.content
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and fontSize becomes the paint's text size unchanged.
        val paint = TextPaint(1).apply {
            typeface = FontLoader.loadLayoutFont(context.resources, customization.font)
            textSize = customization.fontSize.toFloat()
            textAlign = when (customization.alignment) {
                TextInput.Alignment.LEFT -> Paint.Align.LEFT
                TextInput.Alignment.CENTER -> Paint.Align.CENTER
                TextInput.Alignment.RIGHT -> Paint.Align.RIGHT
            }
        }
        val width = textInput.size.width.toInt()
        // The spacing multiplier carries all line spacing, with 0 extra pixels and no font
        // padding.
        return StaticLayout(
            content, paint, width, Layout.Alignment.ALIGN_NORMAL,
            TextInputView.FontScaling.getInverseScale(font.key) * font.lineHeight.toFloat(),
            0f,
            false
        )
    }

    /**
     * Reads the customization field, not a passed one: lineHeight 1.5 and width 200 give 300.0.
     */
    fun scaledWidth(width: Int): Double =
        textInput.getFontDescription(customization.font).lineHeight * width
}
