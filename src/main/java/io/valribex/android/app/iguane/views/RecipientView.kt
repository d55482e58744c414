/*
 * Renders the recipient's formatted address as centred text, styled from the environment's
 * customization rather than the one passed to render. Without an environment customization, render
 * returns and changes nothing. The stored font size lets setScale resize the text later.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Recipient

import app.stamp.FontLoader

/**
 * Render Recipient address
 *
 * @see ViewRenderer
 */
class RecipientView(private val recipient: Recipient, context: Context): ViewRenderer<View>(context) {

    override val component: Component
        get() = recipient

    private var baseTextSize: Float? = null

    override fun createView(context: Context): View = TextView(context).apply {

        gravity = Gravity.CENTER
    }

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        val view = view as TextView

        val customization = environment.customization ?: return
        baseTextSize = customization.fontSize.toFloat()

        // A null recipient gives empty text, while the size, font and color are still applied.
        view.text = environment.recipient?.formattedAddress
        // Here the scale is applied, e.g. size 20 at scale 1.5 gives 30 px; setScale recomputes
        // from the same stored 20.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (customization.fontSize * scale).toFloat())
        // Spacing uses the environment's line height, not a line height from the font.
        view.setLineSpacing(0f, TextInputView.FontScaling.getInverseScale(customization.font) * environment.lineHeight)
        view.typeface = FontLoader.loadLayoutFont(view.resources, customization.font)
        view.setTextColor(Color.parseColor(customization.color))
    }

    override fun setScale(scale: Double) {

        val baseTextSize = baseTextSize ?: return
        (view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseTextSize * scale).toFloat())
    }
}
