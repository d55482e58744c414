/*
 * Renders a text-like input component as a text view that does not take focus. The view is styled
 * from the given customization, or from defaults built from the component when the customization
 * is absent or of another type. applyCustomization sets the hint, text, size, line spacing,
 * typeface, color, gravity and visibility. It also stores the unscaled font size, so that
 * updateForRatio can later rescale the text without a new customization. updateForRatio does
 * nothing until applyCustomization has run at least once.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.valribex.android.R
import io.valribex.android.app.iguane.FontHelper
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.VideoTextArea
import io.valribex.android.app.utils.ValribexDateUtils
import java.text.SimpleDateFormat

open class TextInputRenderer(override val component: BaseInput, context: Context) :
    ComponentRenderer<AppCompatTextView>(context) {
    companion object {
        /**
         * Per-font factors keyed by font description key; any font not listed is treated as 1.
         */
        private val defaultLineHeights: Map<String, Float> = mapOf(
            "georges" to 0.96f,
            "blackboard_ultra" to 1.19f,
            "desyrel" to 1.14f,
            "cardenio_modern_std" to 1f,
            "halogen" to 1f,
            "little_days" to 1.22f,
            "caviar_dreams" to 1.06f,
            "alpha54" to 1.25f,
            "om_telolet_om" to 1f,
            "exmouth" to 1.26f,
            "peacock_georges" to 0.96f,
            "caveat_regular" to 1.26f,
            "indie_flower" to 1.46f,
            "mali_regular" to 1.3f,
            "happy_monkey_regular" to 1.21f,
            "josefin_sans_regular" to 1f,
            "handlee_regular" to 1.33f,
            "amatic_bold" to 1.08f,
            "courgette_regular" to 1.25f,
            "dancing_script_regular" to 1.2f,
            "dawning_of_a_new_day_regular" to 1.61f,
            "cedarville_cursive" to 1.9f,
            "gochi_hand_regular" to 1.18f,
            "im_fell_dw_pica_regular" to 1.25f,
            "indie_flower_new" to 1.18f,
            "josefin_sans_new_regular" to 1.2f,
            "montserrat_regular" to 1.22f,
            "special_elite_regular" to 1f,
            "theano_didot_regular" to 1.27f,
            "cinzel_bold" to 1.348f,
            "lato_regular" to 1.2f,
            "liberation_sans_regular" to 1.09f,
            "playfair_display_bold" to 1.33f,
            "rutan" to 1.2f
        )

        /**
         * Returns the inverse of the stored factor: "indie_flower" (1.46) gives about 0.685, and
         * an unknown name gives 1.
         */
        fun getNormalizedLineHeight(fontName: String) = 1 / (defaultLineHeights[fontName] ?: 1f)
        /**
         * Built on the first date hint with the default locale's date style, then shared by every
         * instance.
         */
        private val dateFormatter by lazy {
            SimpleDateFormat.getDateInstance()
        }
    }

    /**
     * Size before scaling by ratio; null until applyCustomization runs, which makes updateForRatio
     * a no-op until then.
     */
    private var currentFontSizeWithoutRatio: Float? = null

    override fun makeView(context: Context): AppCompatTextView {
        val textView = AppCompatTextView(context)
        textView.setSingleLine(!component.isMultiline)
        textView.setFocusable(false)
        return textView
    }

    override fun applyCustomization(
        baseCustomization: BaseCustomization?,
        environment: Environment,
        ratio: Double,
        mode: LayoutView.Mode,
        index: Int,
    ) {
        // Uses defaults when the customization is absent or of another type. Ixritra creation
        // centers the text; other modes take the first alignment, so alignments must not be empty.
        val customization = baseCustomization as? TextInput.Customization
            ?: TextInput.withDefault(component, if (mode == LayoutView.Mode.IXRITRA_CREATION)
                TextInput.Alignment.CENTER else component.alignments.first())
        val fontDescription = component.getFontDescription(customization.font)
        currentFontSizeWithoutRatio = customization.fontSize.toFloat()
        // Editable Date fields show today's date from the French calendar as the hint. Other
        // editable fields, and video text areas in static mode, show the placeholder.
        view.hint = if (mode.isEditable && component is Date)
            dateFormatter.format(ValribexDateUtils.getFrenchCalendar().time)
        else if (mode.isEditable || mode == LayoutView.Mode.STATIC && component is VideoTextArea)
            component.placeholder
        else null
        // In creation mode a video text area shows an action label instead of its content: modify
        // if a video exists, add with the plural credit cost if there is no video option, and
        // select otherwise. In the add case videoCost must be non-null or !! throws.
        view.text = if (mode == LayoutView.Mode.CREATION && component is VideoTextArea)
            if (environment.hasVideo)
                view.context.getString(R.string.modify_video)
            else if (!environment.hasVideoOption)
                view.context.getString(R.string.add_video,
                    view.context.resources
                        .getQuantityString(R.plurals.x_credits, environment.videoCost!!.toInt(), environment.videoCost))
            else
                view.context.getString(R.string.select_video)
        else customization.content
        // Pixel size is the unscaled size times ratio, so 20 at ratio 1.5 gives 30 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, customization.fontSize.toFloat() * ratio.toFloat())
        // Spacing multiplier is the font's normalized factor times its own lineHeight;
        // "cinzel_bold" (1.348) with lineHeight 1.348 gives exactly 1.
        view.setLineSpacing(0f, getNormalizedLineHeight(fontDescription.key) * fontDescription.lineHeight.toFloat())
        view.typeface = FontHelper.getTypeface(view.context.resources, customization.font)

        // Color.parseColor throws IllegalArgumentException when the color string cannot be parsed.
        view.setTextColor(Color.parseColor(customization.color))
        view.gravity = customization.gravity
        // Video text areas are hidden unless the environment renders video; other components
        // always show.
        view.visibility = if (component !is VideoTextArea || environment.renderVideo) View.VISIBLE
        else View.GONE
    }

    override fun updateForRatio(ratio: Double) {
        // Reuses the stored size so only the scale changes on resize.
        currentFontSizeWithoutRatio?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it * ratio.toFloat()) }
    }
}
