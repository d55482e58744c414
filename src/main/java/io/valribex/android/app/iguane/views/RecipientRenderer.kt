/*
 * Shows the recipient's card-back text, centered. Font, size, color and line spacing come from the
 * environment's customization, and the text size is scaled by the ratio. The view is hidden when
 * the environment turns recipient rendering off.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import io.valribex.android.app.iguane.FontHelper
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Recipient

class RecipientRenderer(override val component: Recipient, context: Context) : ComponentRenderer<TextView>(context) {

    /**
     * Null until a call with an environment customization, so updateForRatio before that does
     * nothing.
     */
    private var currentFontSizeWithoutRatio: Float? = null

    override fun makeView(context: Context): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        return textView
    }

    override fun updateForRatio(ratio: Double) {
        currentFontSizeWithoutRatio?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it * ratio).toFloat()) }
    }

    override fun applyCustomization(baseCustomization: BaseCustomization?, environment: Environment, ratio: Double, mode: LayoutView.Mode, index: Int) {

        // With no environment customization, the text and style from the previous call stay. Only
        // the visibility below is updated.
        environment.customization?.let { customization ->

            this.currentFontSizeWithoutRatio = customization.fontSize.toFloat()

            val recipient = environment.recipient

            // A null recipient sets null text, which TextView shows as empty.
            view.text = recipient?.getCardBackValue()
            // Scaled here, e.g. fontSize 20 with ratio 1.5 gives 30 px, matching what
            // updateForRatio would set.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (customization.fontSize * ratio).toFloat())
            // The multiplier is the font's normalized line height times the environment's line
            // height.
            view.setLineSpacing(0f,
                TextInputRenderer.getNormalizedLineHeight(customization.font) * environment.lineHeight)
            view.typeface = FontHelper.getTypeface(view.resources, customization.font)
            view.setTextColor(Color.parseColor(customization.color))

        }

        // Applied whether or not a customization was present.
        view.visibility = if (environment.renderRecipient) View.VISIBLE else View.GONE

    }

}
