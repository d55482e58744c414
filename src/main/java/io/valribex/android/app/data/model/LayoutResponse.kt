package io.valribex.android.app.data.model

import io.valribex.android.app.iguane.models.Layout
import ze.b_2

/**
 * Single layout response.
 */
data class LayoutResponse(
    @b_2("layout") var layout: Layout
)
