package util

import android.content.Context
import android.util.TypedValue

object DensityUtils {
    /** [dp] density-independent pixels in pixels on [context]'s screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
