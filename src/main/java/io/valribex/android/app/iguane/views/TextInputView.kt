/*
 * Renders a text input as a non-focusable text view, with the hint and text chosen by layout mode
 * and input kind. When no text customization is given, one is built from the input with an
 * alignment picked by mode. The font named by the customization sets the line spacing, and the
 * stored base size lets setScale resize the text later. FontScaling divides by each font's factor
 * in fontSizes.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import time.Clock

import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.VideoTextArea

import app.stamp.FontLoader

import java.text.DateFormat

/**
 * Render text input
 *
 * @see ViewRenderer
 */
class TextInputView(private val input: BaseInput, context: Context): ViewRenderer<View>(context) {

    override val component: Component
        get() = input

    private var baseTextSize: Float? = null

    override fun createView(context: Context): View {

        val textView = AppCompatTextView(context)
        textView.isSingleLine = !input.isMultiline
        textView.isFocusable = false
        return textView
    }

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        // Any customization of another type becomes null here and is replaced by a default below.
        var customization = (customization as? TextInput.Customization)
        val input = input

        if (customization == null) {
            // Ixritra creation centres the default text. Other modes use the input's first
            // alignment.
            val alignment = when(mode) {
                LayoutView.Mode.IXRITRA_CREATION -> TextInput.Alignment.CENTER
                else -> input.alignments.first()
            }
            customization = TextInput.createCustomization(input, alignment)
        }

        // Throws if the customization names a font that the input does not list.
        val inputFont = input.findFontByName(customization.font)!!
        baseTextSize = customization.fontSize.toFloat()

        val view = view as AppCompatTextView
        // Editable date inputs hint the current date from Clock in the default locale format;
        // other editable inputs, and video text areas in static mode, hint the placeholder; every
        // other case gets no hint.
        view.hint = when {
            mode.isEditable && input is Date -> dateFormat.format(Clock.now().time)
            mode.isEditable || (mode == LayoutView.Mode.STATIC && input is VideoTextArea) -> input.placeholder
            else -> null
        }
        view.text = when {
            // In creation mode a video text area shows an action label instead of its content:
            // modify when a video is present, add with the video cost when the option is missing,
            // and select otherwise.
            mode == LayoutView.Mode.CREATION && input is VideoTextArea -> when {
                environment.hasVideo -> view.context.getString(R.string.modify_video)
                environment.hasVideoOption.not() -> view.context.getString(R.string.add_video, environment.videoCost)
                else -> view.context.getString(R.string.select_video)
            }
            else -> customization.content
        }

        // Size is base times scale, e.g. 40 at scale 0.5 gives 20 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, customization.fontSize.toFloat() * scale.toFloat())
        view.setLineSpacing(0f, FontScaling.getInverseScale(inputFont.key) * inputFont.lineHeight.toFloat())
        view.typeface = FontLoader.loadLayoutFont(view.context.resources, customization.font)
        view.setTextColor(Color.parseColor(customization.color))
        // Gravity comes from the customization, so a default built with the centre alignment
        // centres the text.
        view.gravity = customization.gravity
    }

    override fun setScale(scale: Double) {

        val baseTextSize = baseTextSize ?: return
        (view as AppCompatTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale.toFloat())
    }

    /**
     * Font scaling
     */
    object FontScaling {

        /**
         * Unknown fonts use factor 1, which leaves the spacing unchanged; e.g. indie_flower gives
         * 1 / 1.46, about 0.685.
         */
        fun getInverseScale(fontName: String) = 1 / (fontSizes[fontName] ?: 1f)
    }

    companion object {

        /**
         * Date Format
         */
        private val dateFormat by lazy { DateFormat.getDateInstance() }

        /**
         * Map of font scale size
         */
        val fontSizes: Map<String, Float> = mapOf(
            "georges" to 0.96f,
            "blackboard_ultra" to 1.19f,
            "desyrel" to 1.14f,
            "cardenio_modern_std" to 1.00f,
            "halogen" to 1.00f,
            "little_days" to 1.22f,
            "caviar_dreams" to 1.06f,
            "alpha54" to 1.25f,
            "exmouth" to 1.26f,
            "peacock_georges" to 0.96f,
            "caveat_regular" to 1.26f,
            "indie_flower" to 1.46f,
            "mali_regular" to 1.30f,
            "happy_monkey_regular" to 1.21f,
            "josefin_sans_regular" to 1.00f,
            "handlee_regular" to 1.33f,
            "amatic_bold" to 1.08f,
            "courgette_regular" to 1.25f,
            "dancing_script_regular" to 1.20f,
            "cedarville_cursive" to 1.90f,
            "gochi_hand_regular" to 1.18f,
            "im_fell_dw_pica_regular" to 1.25f,
            "indie_flower_new" to 1.18f,
            "josefin_sans_new_regular" to 1.20f,
            "montserrat_regular" to 1.22f,
            "special_elite_regular" to 1.00f,
            "theano_didot_regular" to 1.27f,
            "cinzel_bold" to 1.348f,
            "lato_regular" to 1.20f,
            "liberation_sans_regular" to 1.09f,
            "playfair_display_bold" to 1.33f,
            "rutan" to 1.20f
        )
    }
}
