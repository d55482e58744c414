/*
 * Renders the page number as text styled from the first font, first size, first color and first
 * alignment of the page number component. render stores the unscaled font size so that setScale
 * can resize the text later; setScale does nothing before the first render.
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
import io.valribex.android.app.iguane.models.PageNumber

import app.stamp.FontLoader

/**
 * Render page number
 *
 * @see ViewRenderer
 */
class PageNumberView(private val pageNumber: PageNumber, context: Context): ViewRenderer<View>(context) {

    override val component: Component
        get() = pageNumber

    private var baseTextSize: Float? = null

    override fun createView(context: Context): View = TextView(context)

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        val view = view as TextView

        val font = pageNumber.fonts.first()
        baseTextSize = font.sizes.first().toFloat()

        // The resolution argument is the number displayed, e.g. resolution 3 shows "3".
        view.text = resolution.toString()
        // Unlike setScale, render applies the base size without the scale argument.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.sizes.first().toFloat())
        // The line spacing multiplier is the font's line height divided by its factor in
        // TextInputView's table, e.g. 1.2 / 1.2 = 1.0 for lato_regular.
        view.setLineSpacing(0f, TextInputView.FontScaling.getInverseScale(font.key) * font.lineHeight.toFloat())
        view.typeface = FontLoader.loadLayoutFont(view.resources, font.key)
        view.setTextColor(Color.parseColor(pageNumber.colors.first()))
        view.gravity = pageNumber.alignments.first().gravity
    }

    override fun setScale(scale: Double) {

        val baseTextSize = baseTextSize ?: return
        (view as TextView). setTextSize(TypedValue.COMPLEX_UNIT_PX, (baseTextSize * scale).toFloat())
    }
}
