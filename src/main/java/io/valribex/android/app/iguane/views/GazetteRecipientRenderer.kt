/*
 * Shows the environment recipient's formatted address in a TextView, styled from the first font,
 * color and alignment of the GazetteRecipient. render applies the base font size in pixels and
 * remembers it; setScale later multiplies that remembered size, so it only has an effect once
 * render has run.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.GazetteRecipient
import app.stamp.FontLoader

class GazetteRecipientRenderer(private val recipient: GazetteRecipient, context: Context):
    ViewRenderer<View>(context) {
    override val component: Component get() = recipient
    /**
     * Unscaled pixel size from the last render; it stays null until then, which makes setScale a
     * no-op.
     */
    private var textSize: Float? = null

    override fun createView(context: Context) = TextView(context)

    override fun render(
        customization: BaseCustomization?,
        environment: Environment,
        scale: Double,
        mode: LayoutView.Mode,
        index: Int
    ) {
        val textView = view as TextView
        // Only the first entry of each list is used; an empty fonts, sizes, colors or alignments
        // list makes first() throw.
        val font = recipient.fonts.first()
        textSize = font.sizes.first().toFloat()
        // A null recipient clears the text.
        textView.text = environment.recipient?.formattedAddress
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.sizes.first().toFloat())
        // Extra spacing is zero; the multiplier is the font's line height corrected by
        // TextInputView's inverse scale for that font key.
        textView.setLineSpacing(
            0f,
            TextInputView.FontScaling.getInverseScale(font.key) * font.lineHeight.toFloat()
        )
        textView.typeface = FontLoader.loadLayoutFont(textView.resources, font.key)
        // parseColor throws IllegalArgumentException on a string it cannot parse.
        textView.setTextColor(Color.parseColor(recipient.colors.first()))
        textView.gravity = recipient.alignments.first().gravity
    }

    override fun setScale(scale: Double) {
        // For a stored size of 20 and a scale of 0.5, the text is set to 10 px.
        textSize?.let { (view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (it * scale).toFloat()) }
    }
}
