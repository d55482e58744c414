package io.valribex.android.app.ui.views.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A grid cell as tall as it is wide. */
class VerticalSquareItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
}
