/*
 * A swipe-to-refresh layout whose progress spinner cycles through four app colors, which are set
 * once when the layout is constructed.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import io.valribex.android.R

class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(R.color.blue, R.color.yellow, R.color.red, R.color.green)
    }
}
