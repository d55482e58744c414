/*
 * Draws a row of four dot images as a position indicator, tinting one blue and the rest light
 * gray. createIndicators must run first: it fills the layout and sets indicatorCount, which bounds
 * the loop in setIndicator.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import io.valribex.android.R
import androidx.core.content.ContextCompat

class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var indicatorCount = 0

    /**
     * Replaces any earlier children with four fresh indicators and highlights the first.
     */
    fun createIndicators() {
        indicatorCount = 4
        removeAllViews()
        // Converts 5 dp to pixels with rounding, e.g. density 1.5 gives 7.5 + 0.5 = 8 px.
        val padding = (5 * resources.displayMetrics.density + 0.5f).toInt()
        for (i in 0 until 4) {
            val indicator = ImageView(context)
            indicator.setImageResource(R.drawable.ic_swipe_indicator_white_18dp)
            indicator.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            indicator.adjustViewBounds = true
            indicator.setPadding(padding, 0, padding, 0)
            addView(indicator)
        }

        setIndicator(0)
    }

    /**
     * An index outside 0 until indicatorCount leaves every dot gray; before createIndicators the
     * count is 0, so nothing is tinted.
     */
    fun setIndicator(index: Int) {
        for (i in 0 until indicatorCount) {
            val indicator = getChildAt(i) as ImageView
            if (i == index) {
                indicator.setColorFilter(ContextCompat.getColor(context, R.color.blue))
            } else {
                indicator.setColorFilter(ContextCompat.getColor(context, R.color.lightGray))
            }
        }
    }
}
