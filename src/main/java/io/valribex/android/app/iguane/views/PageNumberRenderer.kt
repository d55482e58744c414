/*
 * Shows the page index as text styled from the component's first font, color and alignment. It
 * stores the unscaled font size so updateForRatio can rescale the text later.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import io.valribex.android.app.iguane.FontHelper
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.PageNumber

class PageNumberRenderer(override val component: PageNumber, context: Context) : ComponentRenderer<TextView>(context) {

    /**
     * Null until applyCustomization runs, so updateForRatio before that does nothing.
     */
    private var currentFontSizeWithoutRatio: Float? = null

    override fun makeView(context: Context): TextView {
        return TextView(context)
    }

    override fun updateForRatio(ratio: Double) {
        currentFontSizeWithoutRatio?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it * ratio).toFloat()) }
    }

    override fun applyCustomization(
        baseCustomization: BaseCustomization?,
        environment: Environment,
        ratio: Double,
        mode: LayoutView.Mode,
        index: Int
    ) {

        // first() throws NoSuchElementException if fonts or sizes are empty. The same holds for
        // colors and alignments below.
        val fontDescription = component.fonts.first()
        this.currentFontSizeWithoutRatio = fontDescription.sizes.first().toFloat()

        // The text is the index argument. baseCustomization is not read.
        view.text = index.toString()
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontDescription.sizes.first().toFloat())
        // The multiplier is the font's normalized line height times the component's line height,
        // e.g. 1.2 × 1.5 = 1.8 times the default spacing.
        view.setLineSpacing(0f,
            TextInputRenderer.getNormalizedLineHeight(fontDescription.key) * fontDescription.lineHeight.toFloat())
        view.typeface = FontHelper.getTypeface(view.resources, fontDescription.key)
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        view.setTextColor(Color.parseColor(component.colors.first()))
        view.gravity = component.alignments.first().gravity

    }

}
