/*
 * Gives the preview's width and height in pixels for an orientation by converting fixed dp sizes
 * with the device's display metrics. Landscape swaps the portrait pair.
 */
package app.family.mapping

import android.content.Context
import android.util.TypedValue

fun getPreviewSize(context: Context, orientation: String): Pair<Int, Int> {
    return when(orientation) {
        "portrait" -> Pair(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 226f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 282.5f, context.resources.displayMetrics).toInt(),
        )
        "landscape" -> Pair (
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 282.5f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 226f, context.resources.displayMetrics).toInt(),
        )
        else -> {
            // Any string other than "portrait" or "landscape" throws rather than getting a default
            // size.
            throw IllegalStateException("This orientation does not exist : $orientation")
        }
    }
}
