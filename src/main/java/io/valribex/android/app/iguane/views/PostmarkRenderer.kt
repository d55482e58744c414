/*
 * Draws a postmark image whose color comes from the customization or the component's first color.
 * The image is stamped with the environment's date.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.utils.StampUtils
import java.text.SimpleDateFormat

class PostmarkRenderer(override val component: Postmark, private val context: Context) : ComponentRenderer<AppCompatImageView>(context) {

    override fun makeView(context: Context): AppCompatImageView {
        return AppCompatImageView(context)
    }

    override fun updateForRatio(ratio: Double) {
    }

    override fun applyCustomization(baseCustomization: BaseCustomization?, environment: Environment, ratio: Double, mode: LayoutView.Mode, index: Int) {
        // Safe cast: any other customization type becomes null, so the component's first color is
        // used.
        val postmarkCustomization = baseCustomization as? Postmark.Customization

        // The date is day-month-year, each part two digits with leading zeros.
        view.setImageDrawable(StampUtils.getBasicPostmarkDrawable(context, postmarkCustomization?.color ?: component.colors.first(), TAMPON_DATE_FORMAT.format(environment.date.time)))
    }

    companion object {
        /**
         * One SimpleDateFormat is shared by every instance. It is not thread-safe, so formatting
         * must stay on one thread.
         */
        private val TAMPON_DATE_FORMAT = SimpleDateFormat("dd-MM-yy")
    }

}
